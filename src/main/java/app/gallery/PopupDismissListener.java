/*
 * Restores the gallery screen when its popup closes. It puts the fragment's up icon back as the
 * page label's trailing drawable, returns the activity window to full opacity, and drops the dim.
 * The fragment must still have its view and activity attached at dismiss time, because requireView
 * and requireActivity throw otherwise.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.image.selector.R$id;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final GalleryFragment owner;

    public PopupDismissListener(GalleryFragment ownerVal) {
        this.owner = ownerVal;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {

        GalleryFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        ((TextView) owner.requireView().findViewById(R$id.tvPage)).setCompoundDrawables(null, null, owner.getImgUpIcon(), null);
        Window window = owner.requireActivity().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // An alpha of 1.0 makes the window fully opaque again.
        attributes.alpha = 1.0f;
        window.setAttributes(attributes);
        // FLAG_DIM_BEHIND was added when the popup opened.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
