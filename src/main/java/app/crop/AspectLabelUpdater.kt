/*
 * Shows the current crop rectangle's pixel size in the aspect label as "width x height", reading
 * it again from the crop view on each call.
 */
package app.crop

import android.widget.TextView
import com.bramerel.resizer.image.compressor.R
import com.theartofdev.edmodo.cropper.CropImageView

class AspectLabelUpdater(private val fragment: CropFragment) {

    fun run() {
        with(fragment) {
            // Skips the update when the fragment is detached or not added, because requireView
            // would throw when no view exists.
            if (!isDetached && isAdded) {
                // The label is left unchanged if the crop rectangle is null; a 400 by 300
                // rectangle, for example, shows "400 x 300".
                if (requireView().findViewById<CropImageView>(R.id.cropImageView) != null && requireView().findViewById<CropImageView>(
                        R.id.cropImageView
                    ).cropRect != null)
                    requireView().findViewById<TextView>(R.id.tvAspect).text =
                        requireView().findViewById<CropImageView>(R.id.cropImageView).cropRect.width()
                            .toString() + " x " +
                                requireView().findViewById<CropImageView>(R.id.cropImageView)
                                    .cropRect.height().toString()
            }
        }
    }
}
