/*
 * Routes a click to one of six screen actions chosen by clickType, and casts target to the class
 * that case expects, so a mismatched pair fails with ClassCastException. Each case first checks
 * that target is non-null and then acts on it. The actions toggle the preview's select mark, close
 * the feedback screen, ask the crop preview to confirm exit, hide the resize preview, start the
 * ad-removal purchase, or close the rename dialog.
 */
package app.gallery;

import android.app.Activity;
import android.view.View;

import com.image.selector.R$id;
import com.bramerel.resizer.FeedbackActivity;

import app.crop.ResizeFragment;
import app.crop.PreviewFragment;
import device.AnalyticsLogger;
import app.dialog.RemoveAdsDialog;
import app.dialog.RenameFolderDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick: 0 to 4 as listed there, and any other value is the
     * rename-dialog dismissal.
     */
    public final int clickType;
    public final Object target;

    public ActionClickListener(Object obj, int type) {
        this.clickType = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int type = this.clickType;
        Object target = this.target;

        switch (type) {
            case 0:
                ImagePreviewFragment imagePreviewFragment = (ImagePreviewFragment) target;
                Intrinsics.checkNotNullParameter(imagePreviewFragment, "this$0");
                int viewId = R$id.ivSelect;
                // Flips the select mark's activated state; the state read back below is the new
                // one, so an unmarked image becomes marked on the first tap.
                imagePreviewFragment.requireView().findViewById(viewId).setActivated(!imagePreviewFragment.requireView().findViewById(viewId).isActivated());
                GalleryViewModel viewModel = imagePreviewFragment.getViewModel();
                boolean activated = imagePreviewFragment.requireView().findViewById(viewId).isActivated();
                // postValue delivers the pair of shown position and new state to observers later
                // on the main thread, not during this call.
                viewModel.selectChange.postValue(new kotlin.Pair<>(viewModel.currentPosition, activated));
                break;

            case 1:
                Activity feedbackActivity = (FeedbackActivity) target;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                feedbackActivity.finish();
                break;

            case 2:
                PreviewFragment previewFragment = (PreviewFragment) target;
                Intrinsics.checkNotNullParameter(previewFragment, "this$0");
                previewFragment.confirmExit();
                break;

            case 3:
                ResizeFragment resizeFragment = (ResizeFragment) target;
                Intrinsics.checkNotNullParameter(resizeFragment, "this$0");
                resizeFragment.getViewModel().showPreview(false);
                break;

            case 4:
                RemoveAdsDialog removeAdsDialog = (RemoveAdsDialog) target;
                Intrinsics.checkNotNullParameter(removeAdsDialog, "this$0");
                // The event is logged first, and the purchase flow is started before the dialog is
                // dismissed.
                AnalyticsLogger.logEvent("remove_ad_purchase");
                removeAdsDialog.getPurchaseListener().launchBillingFlow();
                removeAdsDialog.dismiss();
                break;

            default:
                androidx.appcompat.app.AppCompatDialog renameDialog = (RenameFolderDialog) target;
                Intrinsics.checkNotNullParameter(renameDialog, "this$0");
                renameDialog.dismiss();
                break;
        }
    }
}
