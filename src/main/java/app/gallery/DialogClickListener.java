/*
 * Handles clicks for several screens and dialogs, picked by clickType, with listener cast to the
 * class that case needs. Case 0 builds the gallery's folder popup once, keeping it in the
 * fragment's folderPopup field, then toggles it open or closed. Case 1 confirms the previewed
 * image. Case 2 checks runtime permissions and either starts the resize save or requests them.
 * Cases 3 and 4 close dialogs, and the default closes one and runs its confirm callback. Case 5
 * validates the resize dialog's size, hands back the options and stores quality preferences.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.image.selector.R$color;
import com.image.selector.R$id;
import com.image.selector.R$layout;
import com.bramerel.resizer.image.compressor.R;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;

import app.crop.ResizeFragment;
import app.crop.ResizeSaveKt;
import device.AnalyticsLogger;
import device.MmkvPreferences;
import app.dialog.ExitEditTipsDialog;
import app.dialog.RenameFolderDialog;
import app.dialog.ResizeDialog;
import app.dialog.ResizeOptions;
import kotlin.jvm.internal.Intrinsics;
import app.permission.Permissions;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the onClick case; values above 5 fall to the default, which expects an
     * ExitEditTipsDialog.
     */
    public final int clickType;
    public final View.OnCreateContextMenuListener listener;

    public DialogClickListener(View.OnCreateContextMenuListener listener, int type) {
        this.clickType = type;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        int type = this.clickType;
        View.OnCreateContextMenuListener dialogTarget = this.listener;

        switch (type) {
            case 0:
                GalleryFragment galleryFragment = (GalleryFragment) dialogTarget;
                Intrinsics.checkNotNullParameter(galleryFragment, "this$0");
                
                // The popup is built once per fragment and reused; later clicks skip this block
                // and only show or hide it.
                if (galleryFragment.folderPopup == null) {
                    Context requiredCtx = galleryFragment.requireContext();
                    galleryFragment.folderPopup = new PopupWindow(requiredCtx);
                    View popupView = LayoutInflater.from(galleryFragment.getContext()).inflate(R$layout.dialog_album_folder, null);
                    RecyclerView rvFolder = popupView.findViewById(R$id.rvFolder);
                    
                    galleryFragment.requireContext();
                    rvFolder.setLayoutManager(new LinearLayoutManager(galleryFragment.requireContext()));
                    // Divider thickness is 0.2 dp rounded to whole pixels: at density 3.0 it is
                    // (int)(0.6 + 0.5) = 1 px, and at density 1.0 it is (int)0.7 = 0 px.
                    int spacing = (int) (galleryFragment.getResources().getDisplayMetrics().density * 0.2f + 0.5f);
                    rvFolder.addItemDecoration(new DividerDecoration(galleryFragment.requireContext(), spacing, R$color.view_border));
                    
                    AlbumFolderAdapter adapter = galleryFragment.getFolderAdapter();
                    rvFolder.setAdapter(adapter);
                    // Folder taps go to FolderSelectListener, which stores the chosen folder and
                    // dismisses this same popup.
                    adapter.setOnItemClickListener(new FolderSelectListener(galleryFragment));
                    
                    PopupWindow popup = galleryFragment.folderPopup;
                    if (popup != null) {
                        popup.setContentView(popupView);
                    }
                    
                    // The popup spans the full screen width and half the screen height, e.g. 1080
                    // by 1200 px on a 1080 by 2400 px display.
                    PopupWindow p2 = galleryFragment.folderPopup;
                    if (p2 != null) {
                        Intrinsics.checkNotNullExpressionValue(galleryFragment.getResources().getDisplayMetrics(), "resources.displayMetrics");
                        p2.setWidth(galleryFragment.getResources().getDisplayMetrics().widthPixels);
                    }
                    
                    PopupWindow p3 = galleryFragment.folderPopup;
                    if (p3 != null) {
                        Intrinsics.checkNotNullExpressionValue(galleryFragment.getResources().getDisplayMetrics(), "resources.displayMetrics");
                        p3.setHeight(galleryFragment.getResources().getDisplayMetrics().heightPixels / 2);
                    }
                    
                    PopupWindow p4 = galleryFragment.folderPopup;
                    if (p4 != null) {
                        // A background is set together with outside-touchable and focusable, so a
                        // tap outside the popup closes it.
                        p4.setBackgroundDrawable(new BitmapDrawable());
                    }
                    
                    PopupWindow p5 = galleryFragment.folderPopup;
                    if (p5 != null) {
                        p5.setOutsideTouchable(true);
                    }
                    
                    PopupWindow p6 = galleryFragment.folderPopup;
                    if (p6 != null) {
                        p6.setFocusable(true);
                    }
                    
                    PopupWindow p7 = galleryFragment.folderPopup;
                    if (p7 != null) {
                        // The dismiss listener is given the fragment, so the code that runs when
                        // the popup closes can act on it.
                        p7.setOnDismissListener(new PopupDismissListener(galleryFragment));
                    }
                }
                
                PopupWindow popup = galleryFragment.folderPopup;
                // Works as a toggle: a popup that is already showing is dismissed by this click,
                // and a hidden one is shown.
                boolean showPopup = (popup == null || popup.isShowing()) ? false : true;
                
                if (showPopup) {
                    PopupWindow p8 = galleryFragment.folderPopup;
                    if (p8 != null) {
                        p8.showAsDropDown(galleryFragment.requireView().findViewById(R$id.vTopArea));
                    }
                    
                    // After the popup is shown, the list marks the view model's current folderName
                    // and the title switches to the down icon.
                    galleryFragment.selectFolder(galleryFragment.getViewModel().folderName);
                    TextView tvPage = galleryFragment.requireView().findViewById(R$id.tvPage);
                    tvPage.setCompoundDrawables(null, null, galleryFragment.getImgDownIcon(), null);
                    
                    Window window = galleryFragment.requireActivity().getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    // Window alpha 0.9 together with FLAG_DIM_BEHIND darkens the screen behind the
                    // popup while it is open.
                    params.alpha = 0.9f;
                    window.setAttributes(params);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    PopupWindow p9 = galleryFragment.folderPopup;
                    if (p9 != null) {
                        p9.dismiss();
                    }
                }
                break;

            case 1:
                ImagePreviewFragment imagePreviewFragment = (ImagePreviewFragment) dialogTarget;
                Intrinsics.checkNotNullParameter(imagePreviewFragment, "this$0");
                // Pushes the shown currentRes into selectedRes, which the activity receives as
                // the confirmed choice.
                imagePreviewFragment.getViewModel().selectedRes.setValue(imagePreviewFragment.getViewModel().currentRes);
                break;

            case 2:
                ResizeFragment resizeFragment = (ResizeFragment) dialogTarget;
                Intrinsics.checkNotNullParameter(resizeFragment, "this$0");
                Context context = resizeFragment.requireContext();
                String[] permissions = Permissions.REQUIRED;
                
                // The check loop reads a copy of the permission list, while the request below
                // passes the original array.
                String[] arrCopy = Arrays.copyOf(permissions, permissions.length);
                Intrinsics.checkNotNullParameter(arrCopy, "permissions");
                
                boolean hasAllPermissions = true;
                // Below API 23 the check is skipped and the flag stays true, since permissions
                // there are granted at install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (String perm : arrCopy) {
                        // A result other than PERMISSION_GRANTED for any permission stops the loop
                        // and triggers a request instead of the save.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                            hasAllPermissions = false;
                            break;
                        }
                    }
                }
                
                if (hasAllPermissions) {
                    AnalyticsLogger.logEvent("resize_save");
                    androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(resizeFragment);
                    // The save runs in the fragment's lifecycle scope and is cancelled along with
                    // that scope.
                    app.util.AppUtils.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (s, c) -> ResizeSaveKt.resizeSave(resizeFragment, c), 2);
                } else {
                    // The user's answer arrives with request code 20 in the activity's permission
                    // result callback; this click does not start the save.
                    androidx.core.app.ActivityCompat.requestPermissions(resizeFragment.requireActivity(), permissions, 20);
                }
                break;

            case 3:
                androidx.appcompat.app.AppCompatDialog renameDlg = (RenameFolderDialog) dialogTarget;
                Intrinsics.checkNotNullParameter(renameDlg, "this$0");
                renameDlg.dismiss();
                break;

            case 4:
                Dialog confirmDlg = (ExitEditTipsDialog) dialogTarget;
                Intrinsics.checkNotNullParameter(confirmDlg, "this$0");
                confirmDlg.dismiss();
                break;

            case 5:
                ResizeDialog compressDlg = (ResizeDialog) dialogTarget;
                Intrinsics.checkNotNullParameter(compressDlg, "this$0");
                
                // Width and height must each lie in 1..10000: a width of 12000 shows the range
                // error toast, a width of 0 shows the unavailable toast, and in both cases the
                // dialog stays open.
                if (compressDlg.getWidth() <= 10000 && compressDlg.getHeight() <= 10000) {
                    if (compressDlg.getWidth() > 0 && compressDlg.getHeight() > 0) {
                        ResizeOptions params = new ResizeOptions(compressDlg.getUseSeekbar(), compressDlg.getQuality(), compressDlg.getTargetSize(), compressDlg.getWidth(), compressDlg.getHeight(), compressDlg.getSelectedFormat());
                        // The callback receives the options before any preference is written and
                        // before the dialog closes.
                        compressDlg.getCallback().onResult(params);
                        
                        // The quality is stored as default_compress_quality only while keepQuality
                        // is on, but the keep flag itself is saved every time, so turning it off
                        // leaves the last stored quality in place.
                        if (compressDlg.getKeepQuality()) {
                            int qVal = compressDlg.getQuality();
                            MMKV kv = MmkvPreferences.mKv;
                            if (kv == null) {
                                // MmkvPreferences.mKv must be set before this runs; if it is null,
                                // this throws UninitializedPropertyAccessException after the
                                // callback has already received the options.
                                Intrinsics.throwUninitializedPropertyAccessException("mKv");
                                throw null;
                            }
                            String key = "default_compress_quality";
                            SharedPreferences.Editor putRes = kv.putInt(key, qVal);
                            Intrinsics.checkNotNullExpressionValue(putRes, "mKv.putInt(key, value)");
                        }
                        
                        boolean kCurrent = compressDlg.getKeepQuality();
                        MMKV kv2 = MmkvPreferences.mKv;
                        if (kv2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mKv");
                            throw null;
                        }
                        String keyB = "keep_current_quality";
                        SharedPreferences.Editor putResB = kv2.putBoolean(keyB, kCurrent);
                        Intrinsics.checkNotNullExpressionValue(putResB, "mKv.putBoolean(key, value)");
                        
                        compressDlg.dismiss();
                        // The event records the seek-bar flag in its string form.
                        AnalyticsLogger.logEvent("resize_dlg_sure", "isQuality", String.valueOf(compressDlg.getUseSeekbar()));
                    } else {
                        Toast.makeText(compressDlg.getContext(), R.string.width_or_height_unavailable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(compressDlg.getContext(), R.string.compress_width_or_height_error, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                ExitEditTipsDialog quitDlg = (ExitEditTipsDialog) dialogTarget;
                Intrinsics.checkNotNullParameter(quitDlg, "this$0");
                // Dismisses first, so onConfirm runs with the dialog already closed.
                quitDlg.dismiss();
                quitDlg.getCallback().onConfirm();
                break;
        }
    }
}
