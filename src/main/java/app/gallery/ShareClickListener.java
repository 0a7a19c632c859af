/*
 * Dispatches clicks for several screens by clickType, casting target to the class each case
 * expects. One case closes the gallery activity, and another closes the image preview and resets
 * its state. Others share the selected processed pictures or the resize output through the system
 * chooser, validate a custom ratio, cancel the resize dialog, or dismiss the exit dialog.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerel.resizer.ProcessedPicturesActivity;
import com.bramerel.resizer.R$id;
import com.bramerel.resizer.bean.ImageInfo;
import com.bramerel.resizer.image.compressor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.crop.ResizeFragment;
import device.AnalyticsLogger;
import app.dialog.ExitEditTipsDialog;
import app.dialog.CustomRatioDialog;
import app.dialog.ResizeDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 pick the cases in onClick; any other value expects an ExitEditTipsDialog.
     */
    public final int clickType;
    public final Object target;

    public ShareClickListener(Object obj, int type) {
        this.clickType = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int type = this.clickType;
        Object target = this.target;

        switch (type) {
            case 0:
                GalleryFragment galleryFragment = (GalleryFragment) target;
                Intrinsics.checkNotNullParameter(galleryFragment, "this$0");
                galleryFragment.requireActivity().finish();
                break;

            case 1:
                ImagePreviewFragment imagePreviewFragment = (ImagePreviewFragment) target;
                Intrinsics.checkNotNullParameter(imagePreviewFragment, "this$0");
                // Closing the preview hides it and resets currentPosition to -1 and currentRes to
                // null, so the next preview starts with no state left over.
                imagePreviewFragment.getViewModel().previewShowing.setValue(Boolean.FALSE);
                imagePreviewFragment.getViewModel().currentPosition = -1;
                imagePreviewFragment.getViewModel().currentRes = null;
                break;

            case 2:
                ProcessedPicturesActivity picturesActivity = (ProcessedPicturesActivity) target;
                Intrinsics.checkNotNullParameter(picturesActivity, "this$0");
                
                List<ImageInfo> selected = new ArrayList<>();
                for (ImageInfo image : picturesActivity.getAdapter().getData()) {
                    if (image.isSelected()) {
                        selected.add(image);
                    }
                }
                
                // With nothing selected, only a toast shows; no intent is sent and no event is
                // logged.
                if (selected.isEmpty()) {
                    Toast.makeText(picturesActivity, R.string.select_nothing, Toast.LENGTH_SHORT).show();
                } else {
                    // The list is built a second time from the shown list; both passes use the same
                    // isSelected filter.
                    List<ImageInfo> selectedImages = new ArrayList<>();
                    for (ImageInfo image : picturesActivity.getAdapter().getData()) {
                        if (image.isSelected()) {
                            selectedImages.add(image);
                        }
                    }
                    
                    // Each selected image adds its uri in list order, so three selected images
                    // give three EXTRA_STREAM entries.
                    List<Uri> uris = new ArrayList<>(selectedImages.size());
                    for (ImageInfo image : selectedImages) {
                        uris.add(image.getUri());
                    }
                    
                    for (Uri uri : uris) {
                        Objects.toString(uri);
                    }
                    
                    android.content.Intent intent = new android.content.Intent();
                    // The read grant lets the app picked in the chooser open the shared uris.
                    intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
                    intent.setType("image/*");
                    // The cast holds because uris was created as an ArrayList above.
                    intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, (ArrayList<? extends android.os.Parcelable>) uris);
                    
                    picturesActivity.startActivity(android.content.Intent.createChooser(intent, picturesActivity.getString(R.string.share)));
                    AnalyticsLogger.logEventOnce("browse_select_share");
                }
                break;

            case 3:
                ResizeFragment resizeFragment = (ResizeFragment) target;
                Intrinsics.checkNotNullParameter(resizeFragment, "this$0");
                Uri shareUri = resizeFragment.getViewModel().getOutputUri();
                // Without an output uri nothing is shared, but resize_share is still logged below.
                if (shareUri != null) {
                    Context context = resizeFragment.requireContext();
                    String title = resizeFragment.getString(R.string.share);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.share)");
                    
                    android.content.Intent intent = new android.content.Intent();
                    intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(android.content.Intent.ACTION_SEND);
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
                    intent.setType("image/*");
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, shareUri);
                    // The chooser is started from the fragment's context with a single stream,
                    // unlike the multiple-image share above.
                    context.startActivity(android.content.Intent.createChooser(intent, title));
                }
                AnalyticsLogger.logEvent("resize_share");
                break;

            case 4:
                CustomRatioDialog ratioDialog = (CustomRatioDialog) target;
                Intrinsics.checkNotNullParameter(ratioDialog, "this$0");
                
                String widthStr = ((EditText) ratioDialog.findViewById(R$id.tvWidth)).getText().toString();
                String heightStr = ((EditText) ratioDialog.findViewById(R$id.tvHeight)).getText().toString();
                
                // Both fields must be non-empty; empty input shows a toast and keeps the dialog
                // open.
                if (TextUtils.isEmpty(widthStr) || TextUtils.isEmpty(heightStr)) {
                    Toast.makeText(ratioDialog.getContext(), R.string.custom_ratio_number_invalid, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Input such as 12a or 99999999999 makes Integer.parseInt throw
                        // NumberFormatException. Any exception here, including one from
                        // onRatioConfirmed, shows the same toast and skips dismiss, so the dialog
                        // stays open.
                        ratioDialog.getOnRatioConfirmed().invoke(Integer.parseInt(widthStr), Integer.parseInt(heightStr));
                        ratioDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                        Toast.makeText(ratioDialog.getContext(), R.string.custom_ratio_number_invalid, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 5:
                ResizeDialog compressDialog = (ResizeDialog) target;
                Intrinsics.checkNotNullParameter(compressDialog, "this$0");
                // The callback is told of the cancel before the dialog closes.
                compressDialog.getCallback().cancel();
                compressDialog.dismiss();
                break;

            default:
                androidx.appcompat.app.AppCompatDialog quitDialog = (ExitEditTipsDialog) target;
                Intrinsics.checkNotNullParameter(quitDialog, "this$0");
                quitDialog.dismiss();
                break;
        }
    }
}
