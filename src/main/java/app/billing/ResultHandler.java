/*
 * Holds several callbacks on one owner object, cast per method. Kind is read only in then, where 3
 * counts down a latch and any other value finishes a remote config activation. The other callbacks
 * group event metadata rows by context id and schedule every active transport context. They also
 * reconcile queried purchases with the premium flag on AppComponents. After the crop view loads an
 * image, they refresh the aspect label and apply the stored rotation.
 */
package app.billing;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.AbtException;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.bramerel.resizer.R$id;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.crop.AspectLabelUpdater;
import app.crop.CropFragment;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.internal.MainDispatcherLoader;


import org.json.JSONArray;
import org.json.JSONException;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ResultHandler
implements SynchronizationGuard.CriticalSection,
EventStore.Function,
Continuation,
PurchasesResponseListener,
CropImageView.OnSetImageUriCompleteListener {
    /**
     * Read only by then: 3 selects the latch branch, anything else the remote config branch.
     */
    public final int kind;
    public final Object owner;

    public ResultHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object object) {
        // The owner map is filled in place and null is returned, so the caller reads the grouped
        // rows from the map it supplied.
        Map map = (Map)this.owner;
        Cursor cursor = (Cursor)object;
        // Each row gives a context id in column 0 and a metadata pair from columns 1 and 2; rows
        // with the same id share one set, created on first sight.
        while (cursor.moveToNext()) {
            long contextId = cursor.getLong(0);
            Set set = (Set)map.get(contextId);
            if (set == null) {
                set = new HashSet();
                map.put(contextId, set);
            }
            set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final Object execute() {
        WorkInitializer workInitializer = (WorkInitializer)this.owner;
        // Every context the store reports as active gets one schedule call; an empty result
        // schedules nothing.
        for (TransportContext transportContext : workInitializer.store.loadActiveContexts()) {
            workInitializer.scheduler.schedule(transportContext, 1);
        }
        return null;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 3: {
                CountDownLatch latch = (CountDownLatch)this.owner;
                // The task's outcome is ignored, so a waiting thread is released whether the task
                // succeeded or failed.
                latch.countDown();
                return null;
            }
            default: {
                FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig)this.owner;
                boolean activated;
                if (task.isSuccessful()) {
                    // On success the cached container task is reset to a completed null task under
                    // the cache's lock, then the stored configs are cleared.
                    ConfigCacheClient cacheClient = remoteConfig.fetchedConfigsCache;
                    synchronized (cacheClient) {
                        cacheClient.cachedContainerTask = Tasks.forResult(null);
                    }
                    cacheClient.storageClient.clear();
                    // A null result is logged but still counts as activated.
                    if (task.getResult() != null) {
                        JSONArray experiments = ((ConfigContainer)task.getResult()).abtExperiments;
                        FirebaseABTesting abTesting = remoteConfig.firebaseAbt;
                        // Without an ABT instance experiments are skipped; parse and update
                        // failures are only logged and do not change the true result.
                        if (abTesting != null) {
                            try {
                                abTesting.replaceAllExperiments(FirebaseRemoteConfig.toExperimentInfoMaps(experiments));
                            }
                            catch (JSONException jSONException) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", jSONException);
                            }
                            catch (AbtException abtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", abtException);
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    activated = true;
                } else {
                    activated = false;
                }
                // A failed task yields false and leaves the cache untouched.
                return activated;
            }
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
        AppComponents appComponents = (AppComponents)this.owner;
        int responseCode = billingResult.a;
        // Any value other than 0 leaves the premium state as it was.
        if (responseCode != 0) return;
        purchasesList.size();
        // An empty purchase list clears premium.
        if (((Collection)purchasesList).isEmpty()) {
            AppComponents.setPremium(false);
            return;
        }
        int size = purchasesList.size();
        // Every purchase passes through handlePurchase before the premium product is looked for.
        for (int i = 0; i < size; ++i) {
            Purchase purchase = (Purchase)purchasesList.get(i);
            appComponents.handlePurchase(purchase);
        }
        Iterator iterator = purchasesList.iterator();
        String premiumSku = null;
        // The break leaves only the inner loop over one purchase's products; later purchases are
        // still scanned, but premiumSku stays set once found.
        while (iterator.hasNext()) {
            for (String sku : ((Purchase)iterator.next()).a()) {
                if (sku != null && sku.equals("com.bramerel.resizer.image.compressor_4.99")) {
                    premiumSku = sku;
                    break;
                }
            }
        }
        // Premium is cleared only when no purchase lists the premium product; finding it does not
        // set premium here.
        if (premiumSku != null) return;
        AppComponents.setPremium(false);
    }

    @Override
    public final void onSetImageUriComplete(Exception exception) {
        CropFragment cropFragment = (CropFragment)this.owner;
        // Results arriving after the fragment is detached or before it is added are dropped, since
        // the lifecycle scope and views below need an attached fragment.
        if (cropFragment.isDetached()) return;
        if (!cropFragment.isAdded()) return;
        androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(cropFragment);
        // The aspect label is refreshed in a coroutine on the main dispatcher of the fragment's
        // lifecycle scope, while the stored rotation is applied to the crop view right away.
        app.util.AppUtils.launch(scope, MainDispatcherLoader.dispatcher, (s, c) -> { new AspectLabelUpdater(cropFragment).run(); return kotlin.Unit.INSTANCE; }, 2);
        ((CropImageView)cropFragment.findView(R$id.cropImageView)).rotateImage(cropFragment.getViewModel().getImageDegree());
    }
}
