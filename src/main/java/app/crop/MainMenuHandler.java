/*
 * Acts as two different callbacks, chosen by where the instance is registered. As an
 * activity-result callback, it retries deleting the selected processed pictures after the system
 * consent screen. As a main-menu click listener, it maps the tapped item's type to an action and
 * logs some of them. The host is stored untyped and cast inside each callback, so each role needs
 * its matching activity.
 */
package app.crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.billing.AppComponents;
import com.image.selector.GalleryActivity;
import com.bramerel.resizer.MainActivity;
import com.bramerel.resizer.ProcessedPicturesActivity;

import appconfig.AppInfo;
import device.AnalyticsLogger;
import app.dialog.RemoveAdsDialog;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.model.MenuItemModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MainMenuHandler implements ActivityResultCallback, OnItemClickListener {
    /**
     * Cast to ProcessedPicturesActivity in onActivityResult and to MainActivity in onItemClick, so
     * giving either role the other activity makes that callback throw ClassCastException.
     */
    public final Object host;

    public MainMenuHandler(Object host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object value) {
        ProcessedPicturesActivity activity = (ProcessedPicturesActivity) this.host;
        ActivityResult result = (ActivityResult) value;
        Intrinsics.checkNotNull(activity, "this$0");
        // The delete is retried, without asking again, only when the consent screen reports
        // success, and cancel leaves the list unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.deleteSelected(false);
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MainActivity activity = (MainActivity) this.host;
        Intrinsics.checkNotNull(activity, "this$0");
        Intrinsics.checkNotNull(view, "<anonymous parameter 1>");
        // Any item that is not a MenuItemModel becomes null, and the tap is then ignored.
        Object item = adapter.getItem(position);
        MenuItemModel model;
        if (item instanceof MenuItemModel) {
            model = (MenuItemModel) item;
        } else {
            model = null;
        }
        if (model != null) {
            // Type 1 opens the gallery, 2 takes a photo, 3 browses processed pictures, 4 offers ad
            // removal and 5 opens a store link. Any other value returns without logging.
            int type = model.type;
            if (type != 1) {
                if (type != 2) {
                    String event;
                    if (type != 3) {
                        if (type != 4) {
                            if (type != 5) {
                                return;
                            }
                            // A configured link that is empty or only whitespace falls back to the
                            // fixed link below.
                            String appLink = AppInfo.getConfigs().getAppLink();
                            if (StringsKt.isBlank(appLink)) {
                                appLink = "https://play.google.com/store/apps/dev?id=0000000000000000000";
                            }
                            try {
                                // First tries to open the link in the store app package alone. If
                                // that app is missing, startActivity throws and the catch retries
                                // with an unrestricted VIEW intent.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(appLink));
                                intent.setPackage("com.android.vending");
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    Uri uri = Uri.parse(appLink);
                                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                                } catch (Exception e2) {
                                    // no app can open the link
                                }
                            }
                            // The event is still logged when neither intent could be started.
                            event = "MAIN_MORE_APPS";
                        } else {
                            // The dialog is built on the first tap and kept on the activity, so
                            // later taps reuse that instance. It gets the billing price text and a
                            // launcher bound to this activity.
                            if (activity.removeAdsDialog == null) {
                                activity.removeAdsDialog = new RemoveAdsDialog(activity, ((AppComponents) activity.billingHelper.getValue()).priceText, new BillingFlowLauncher(activity));
                            }
                            Dialog dialog = activity.removeAdsDialog;
                            if (dialog != null) {
                                dialog.show();
                            }
                            event = "main_remove_ad_item";
                        }
                    } else {
                        activity.openProcessedPictures(true);
                        event = "browse_pic";
                    }
                    // Shared logging point for types 3, 4 and 5. Types 1 and 2 leave through their
                    // own branches without logging.
                    AnalyticsLogger.logEvent(event);
                } else {
                    activity.takePhoto(true);
                }
            } else {
                // Request code 100 is what the activity's result handling must match to receive
                // the gallery result.
                activity.startActivityForResult(new Intent(activity, GalleryActivity.class), 100);
            }
        }
    }
}
