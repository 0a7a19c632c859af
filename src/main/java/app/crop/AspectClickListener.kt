/*
 * Builds the aspect-ratio popup each time the button is tapped. It inflates dialog_aspect_adjust
 * into a focusable PopupWindow. Four ratios are wired to their own listener classes and three
 * inline, and custom opens a CustomRatioDialog whose answer goes to CropSizeListener.
 */
package app.crop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.dialog.CustomRatioDialog
import com.bramerel.resizer.image.compressor.R
import com.theartofdev.edmodo.cropper.CropImageView
import device.AnalyticsLogger

/**
 * Opens the aspect ratio popup of the crop screen; "custom" asks for the ratio in a CustomRatioDialog.
 */
class AspectClickListener(private val fragment: CropFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val content = LayoutInflater.from(view.context).inflate(R.layout.dialog_aspect_adjust, null)
        val popWindow = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        content.findViewById<View>(R.id.tv2To3).setOnClickListener(AspectSelect23Listener(fragment, popWindow))
        content.findViewById<View>(R.id.tv3To4).setOnClickListener(AspectSelect34Listener(fragment, popWindow))
        content.findViewById<View>(R.id.tv4To3).setOnClickListener(AspectSelect43Listener(fragment, popWindow))
        content.findViewById<View>(R.id.tv16To9).setOnClickListener(AspectSelect169Listener(fragment, popWindow))
        // Each inline ratio sets the crop view's ratio, closes the popup and logs the ratio as
        // "x_y", so 9:16 logs "9_16".
        for ((id, x, y) in listOf(Triple(R.id.tv1To1, 1, 1), Triple(R.id.tv3To2, 3, 2), Triple(R.id.tv9To16, 9, 16))) {
            content.findViewById<View>(id).setOnClickListener {
                (fragment.findView(R.id.cropImageView) as CropImageView).setAspectRatio(x, y)
                popWindow.dismiss()
                AnalyticsLogger.logEvent("aspect_select", "aspect_result", "${x}_$y")
            }
        }
        content.findViewById<View>(R.id.tvCustom).setOnClickListener {
            // Custom is logged when the dialog opens, not when a ratio is entered, so it is
            // counted even if the dialog is cancelled.
            popWindow.dismiss()
            CustomRatioDialog(fragment.requireContext(), CropSizeListener(fragment)).show()
            AnalyticsLogger.logEvent("aspect_select", "aspect_result", "custom")
        }
        // Anchored below the tapped button, at its left edge.
        popWindow.showAsDropDown(view)
    }
}
