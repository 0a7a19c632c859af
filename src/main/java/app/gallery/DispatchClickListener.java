/*
 * Runs one of seven click actions, chosen by the integer type fixed at construction. The stored
 * owner is cast to the class that type expects, then that owner's own methods or view model do the
 * work. The caller must pair each type with an owner of the matching class, or the cast fails when
 * the click arrives rather than at construction. Branches finish the activity, dismiss a dialog,
 * hide or show a preview, or leave selection mode; type 5 also saves a folder name to the MMKV
 * store.
 */
package app.gallery;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import com.bramerel.resizer.CropImageActivity;
import com.bramerel.resizer.ProcessedPicturesActivity;
import com.bramerel.resizer.R$id;
import com.bramerel.resizer.image.compressor.R;
import com.tencent.mmkv.MMKV;
import app.crop.ResizeFragment;
import device.AnalyticsLogger;
import device.MmkvPreferences;
import app.dialog.ExitEditTipsDialog;
import app.dialog.CustomRatioDialog;
import app.dialog.RenameFolderDialog;
import kotlin.text.StringsKt;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Fixed selector for the switch in onClick; 0 to 6 pick a specific owner class, and any other
     * value falls to the custom ratio dialog branch.
     */
    public final int type;
    /**
     * Held under the context-menu listener type only so that one field can carry every owner
     * class; each branch casts it back to its concrete class.
     */
    public final View.OnCreateContextMenuListener listener;

    public DispatchClickListener(View.OnCreateContextMenuListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    // type selects which owner's click action runs
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case rechecks the owner with checkNotNullParameter, which throws a
        // NullPointerException if a null owner was passed in.
        switch (this.type) {
            case 0:
                GalleryFragment galleryFragment = (GalleryFragment) this.listener;
                Intrinsics.checkNotNullParameter(galleryFragment, "this$0");
                galleryFragment.requireActivity().finish();
                break;
            case 1:
                ImagePreviewFragment imagePreviewFragment = (ImagePreviewFragment) this.listener;
                Intrinsics.checkNotNullParameter(imagePreviewFragment, "this$0");
                // Hides the preview and clears its selection, using -1 as the "no position" marker
                // and null for no current item.
                imagePreviewFragment.getViewModel().previewShowing.setValue(false);
                imagePreviewFragment.getViewModel().currentPosition = -1;
                imagePreviewFragment.getViewModel().currentRes = null;
                break;
            case 2:
                CropImageActivity cropImageActivity = (CropImageActivity) this.listener;
                Intrinsics.checkNotNullParameter(cropImageActivity, "this$0");
                cropImageActivity.showBackAdAndExit();
                break;
            case 3:
                ProcessedPicturesActivity processedPicturesActivity = (ProcessedPicturesActivity) this.listener;
                Intrinsics.checkNotNullParameter(processedPicturesActivity, "this$0");
                // While selection mode is on, back only leaves selection mode; the screen is left
                // only when nothing is being selected.
                if (!processedPicturesActivity.getViewModel().getSelecting()) {
                    processedPicturesActivity.handleBackWithAd();
                    break;
                } else {
                    processedPicturesActivity.setSelectionMode(false);
                    break;
                }
            case 4:
                ResizeFragment resizeFragment = (ResizeFragment) this.listener;
                Intrinsics.checkNotNullParameter(resizeFragment, "this$0");
                resizeFragment.getViewModel().showPreview(true);
                break;
            case 5:
                RenameFolderDialog renameFolderDialog = (RenameFolderDialog) this.listener;
                Intrinsics.checkNotNullParameter(renameFolderDialog, "this$0");
                String folderName = ((EditText) renameFolderDialog.findViewById(R$id.tvContent)).getText().toString();
                // A name that is empty or only whitespace is refused with a toast, and the dialog
                // stays open so the user can correct it.
                if (StringsKt.isBlank(StringsKt.trim(folderName).toString())) {
                    Toast.makeText(renameFolderDialog.getContext(), com.bramerel.resizer.image.compressor.R.string.folder_name_is_can_not_empty, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // Only the trimmed text is stored, so "  Photos " is saved as "Photos".
                    String trimmedName = StringsKt.trim(folderName).toString();
                    MMKV mmkv = MmkvPreferences.mKv;
                    // The MMKV instance must be set up before this dialog is used; otherwise the
                    // click throws here and the name is not saved.
                    if (mmkv == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mKv");
                        throw null;
                    }
                    SharedPreferences.Editor editor = mmkv.putString("user_saved_dir", trimmedName);
                    Intrinsics.checkNotNullExpressionValue(editor, "mKv.putString(key, value)");
                    // The dialog is dismissed and the event logged only after the value has been
                    // written.
                    renameFolderDialog.dismiss();
                    AnalyticsLogger.logEvent("complete_change_dir");
                    break;
                }
            case 6:
                ExitEditTipsDialog confirmDialog = (ExitEditTipsDialog) this.listener;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                confirmDialog.dismiss();
                break;
            // Every type other than 0 to 6 is treated as a custom ratio dialog, so an unknown type with
            // another owner fails on the cast.
            default:
                CustomRatioDialog ratioDialog = (CustomRatioDialog) this.listener;
                Intrinsics.checkNotNullParameter(ratioDialog, "this$0");
                ratioDialog.dismiss();
                break;
        }
    }
}
