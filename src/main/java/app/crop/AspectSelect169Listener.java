/*
 * Handles a tap on the 16:9 entry in the crop screen's aspect popup. It locks the fragment's crop
 * view to 16:9, closes the popup, then logs the choice.
 */
package app.crop;

import android.view.View;
import android.widget.PopupWindow;

import com.bramerel.resizer.image.compressor.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import device.AnalyticsLogger;
import kotlin.jvm.internal.Intrinsics;

public final class AspectSelect169Listener implements View.OnClickListener {
    public final CropFragment owner;
    public final PopupWindow popupWindow;

    public AspectSelect169Listener(CropFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        CropFragment owner = this.owner;
        PopupWindow popupWindow = this.popupWindow;
        // These checks throw at tap time, before the crop view changes, if the listener was built
        // with a null fragment or popup.
        Intrinsics.checkNotNull(owner, "this$0");
        Intrinsics.checkNotNull(popupWindow, "$popWindow");
        ((CropImageView) owner.findView(R.id.cropImageView)).setAspectRatio(16, 9);
        // The ratio is already applied, so closing the popup keeps the new crop shape.
        popupWindow.dismiss();
        AnalyticsLogger.logEvent("aspect_select", "aspect_result", "16_9");
    }
}
