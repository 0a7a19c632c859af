/*
 * Gathers several framework callbacks behind one owner object and an int kind. Each callback casts
 * owner to the type it expects. Kind matters only in onItemClick, where 7 selects the gallery
 * branch and any other value the processed-pictures branch. The callbacks cover resetting client
 * metrics, breadcrumb registration, list clicks, crop window changes, task chaining and the
 * product-details reply from billing. That reply is the longest path: it picks out the premium
 * product, builds and stores billing flow parameters on AppComponents, and formats the product's
 * price text with a local currency symbol.
 */
package app.billing;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import app.gallery.GalleryFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.image.selector.bean.LocalRes;
import com.bramerel.resizer.ProcessedPicturesActivity;
import com.bramerel.resizer.R$id;
import com.bramerel.resizer.bean.ImageInfo;
import com.bramerel.resizer.image.compressor.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import device.AnalyticsLogger;

import app.crop.PreviewFragment;

import kotlin.jvm.internal.Intrinsics;


import app.model.ResizeImageInfo;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import kotlin.text.StringsKt;

import viewmodel.ImageResizeViewModel;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class ListenerHub
implements SynchronizationGuard.CriticalSection,
BreadcrumbSource,
SkuDetailsResponseListener,
Continuation,
SuccessContinuation,
OnItemClickListener,
CropImageView.OnCropWindowChangedListener {
    /**
     * Read only by onItemClick to pick its branch.
     */
    public final int kind;
    /**
     * Cast by each callback to its own type, so it must match the callback the instance is
     * registered for.
     */
    public final Object owner;

    public ListenerHub(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Clears the client health metrics of the Uploader given as owner; nothing is computed, so
     * null is returned.
     */
    @Override
    public final Object execute() {
        ((Uploader)this.owner).clientHealthMetricsStore.resetClientMetrics();
        return null;
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy)this.owner;
        // Synchronizing on the proxy makes the type check, list add and registration one step for
        // any thread locking the same proxy.
        synchronized (proxy) {
            // while events are disabled, handlers are kept so they can be attached later
            if (proxy.breadcrumbSource instanceof DisabledBreadcrumbSource) {
                proxy.breadcrumbHandlerList.add(handler);
            }
            // The handler is registered with the current source in every case, including the
            // disabled one.
            proxy.breadcrumbSource.registerBreadcrumbHandler(handler);
            return;
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter itemAdapter, View view, int position) {
        switch (this.kind) {
            case 7: {
                GalleryFragment galleryFragment = (GalleryFragment)this.owner;
                Object item = itemAdapter.getItem(position);
                // A non-LocalRes item becomes null, so selectedRes is cleared rather than left
                // holding the previous choice.
                LocalRes localRes = item instanceof LocalRes ? (LocalRes)item : null;
                galleryFragment.getViewModel().selectedRes.setValue(localRes);
                return;
            }
            default: {
                ProcessedPicturesActivity activity = (ProcessedPicturesActivity)this.owner;
                // Position -1 returns at once, before getItem is ever called with it.
                if (position == -1) {
                    return;
                }
                Object item = itemAdapter.getItem(position);
                ImageInfo info = item instanceof ImageInfo ? (ImageInfo)item : null;
                // Items that are not ImageInfo are ignored and not logged.
                if (info == null) {
                    return;
                }
                AnalyticsLogger.logEvent("browse_item", "browse_item_pos", String.valueOf(position));
                // In selection mode a click toggles the item's flag, redraws only that row and
                // refreshes the title; no preview opens.
                if (activity.getViewModel().getSelecting()) {
                    info.setSelected(!info.isSelected());
                    activity.getAdapter().notifyItemChanged(position);
                    activity.updateTitle();
                    return;
                }
                // Otherwise the item's size, name, dimensions and URI string are copied into a new
                // ResizeImageInfo published through the shared view model.
                MutableLiveData<ResizeImageInfo> previewImage = activity.getShareViewModel().getPreviewInfo();
                ResizeImageInfo preview = new ResizeImageInfo();
                preview.size = info.getSize();
                preview.name = info.getName();
                preview.width = info.getWidth();
                preview.height = info.getHeight();
                preview.uri = info.getUri().toString();
                previewImage.setValue(preview);
                // The previewing flag is set and the container made visible (0 is View.VISIBLE)
                // before the fragment is attached.
                activity.isPreviewing = true;
                ((FrameLayout)activity.findViewCached(R$id.flPreview)).setVisibility(0);
                // A new PreviewFragment is made on every click and replaces whatever the container
                // held, under the tag PreviewFragment.
                activity.previewFragment = new PreviewFragment();
                androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                PreviewFragment previewFragment = activity.previewFragment;
                Intrinsics.checkNotNull(previewFragment);
                transaction.replace(R.id.flPreview, previewFragment, "PreviewFragment");
                transaction.commit();
                return;
            }
        }
    }

    @Override
    public final void onCropWindowChanged() {
        // the crop window changed: the aspect label shows its new size
        new app.crop.AspectLabelUpdater((app.crop.CropFragment)this.owner).run();
    }

    @Override
    public final Task then(Object object) {
        // The incoming value is ignored; the chain completes with the FetchResponse given as
        // owner.
        ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse)this.owner;
        return Tasks.forResult(fetchResponse);
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        AppComponents appComponents = (AppComponents)this.owner;
        // Any value other than 0 ends handling with nothing stored.
        if (billingResult.a != 0) return;
        ((List)appComponents.skuList.getValue()).size();
        // A null list also leaves billingFlowParams and priceText untouched.
        if (list == null) return;
        HashMap hashMap = new HashMap<>();
        for (SkuDetails skuDetails : (ArrayList<SkuDetails>)list) {
            // Every product is indexed by productId, but only the premium product id below goes on
            // to build flow parameters and price text.
            String sku = skuDetails.b.optString("productId");
            hashMap.put(sku, skuDetails);
            skuDetails.toString();
            JSONObject json = skuDetails.b;
            if (!Intrinsics.areEqual("com.bramerel.resizer.image.compressor_4.99", json.optString("productId"))) continue;
            // The list holds only this product, so its size is 1 and the type and package checks
            // that need more than one item are skipped.
            ArrayList skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);
            boolean notEmpty = !skuDetailsList.isEmpty();
            if (!notEmpty) throw new IllegalArgumentException("Details of the products must be provided.");
            if (!notEmpty) throw new NullPointerException();
            if (skuDetailsList.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            if (skuDetailsList.size() > 1) {
                SkuDetails first = (SkuDetails)skuDetailsList.get(0);
                String type = first.a();
                int size = skuDetailsList.size();
                for (int i = 0; i < size; ++i) {
                    SkuDetails other = (SkuDetails)skuDetailsList.get(i);
                    // play_pass_subs items are exempt from the same-type rule, whether they come
                    // first or are being compared.
                    if (!type.equals("play_pass_subs") && !other.a().equals("play_pass_subs") && !type.equals(other.a())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = first.b.optString("packageName");
                size = skuDetailsList.size();
                for (int i = 0; i < size; ++i) {
                    SkuDetails other = (SkuDetails)skuDetailsList.get(i);
                    if (!type.equals("play_pass_subs") && !other.a().equals("play_pass_subs") && !packageName.equals(other.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            BillingFlowParams params = new BillingFlowParams();
            params.a = notEmpty && !((SkuDetails)skuDetailsList.get(0)).b.optString("packageName").isEmpty();
            params.b = null;
            params.c = null;
            int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
            boolean hasExternalId = !TextUtils.isEmpty(null);
            if (hasOldSku != 0 && hasExternalId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
            updateParams.a = null;
            updateParams.c = 0;
            updateParams.d = 0;
            updateParams.b = null;
            params.d = updateParams;
            // The flow parameters get their own copy of the list.
            params.f = new ArrayList<>(skuDetailsList);
            params.g = false;
            params.e = com.google.android.gms.internal.play_billing.b_2.u;
            // A later matching product would overwrite the value stored by an earlier one.
            appComponents.billingFlowParams = params;
            // The app's own symbol table is tried first; Currency.getInstance is the fallback and
            // throws IllegalArgumentException for a code it does not know, including the empty
            // string optString returns for a missing field.
            String symbol = appComponents.currencySymbols.getOrDefault(json.optString("price_currency_code"), null);
            if (symbol == null) {
                symbol = Currency.getInstance(json.optString("price_currency_code")).getSymbol();
            }
            String price = json.optString("price");
            String currencyCode = json.optString("price_currency_code");
            // show the local currency symbol instead of a plain "$"
            if (StringsKt.contains(price, "$", false)) {
                if (Intrinsics.areEqual(symbol, currencyCode)) {
                    price = symbol.concat(price);
                } else if (!StringsKt.contains(price, symbol, false)) {
                    price = StringsKt.replace(price, "$", symbol, false);
                }
            }
            appComponents.priceText = price;
        }
        hashMap.size();
        hashMap.size();
    }

    @Override
    public final Object then(Task task) {
        // Copies the task's outcome into the completion source given as owner: the result on
        // success, the exception on failure.
        TaskCompletionSource completionSource = (TaskCompletionSource)this.owner;
        if (task.isSuccessful()) {
            completionSource.setResult(task.getResult());
            return null;
        }
        if (task.getException() != null) {
            completionSource.setException(task.getException());
            return null;
        }
        // A failed task without an exception leaves the completion source unset.
        return null;
    }
}
