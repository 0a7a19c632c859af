/*
 * Runs when a preview image arrives. It stores the image on the fragment, picks the rotate-mode or
 * the compressed-mode PhotoView, and loads the image into it. It then syncs the fragment's
 * rotation fields and size text. A null image leaves everything unchanged.
 */
package app.crop

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.model.ResizeImageInfo
import app.util.ViewUtils
import com.github.chrisbanes.photoview.PhotoView
import com.bramerel.resizer.image.compressor.R

class ImageLoadedHandler(
    private val fragment: PreviewFragment
) : Function1<ResizeImageInfo?, Unit> {
    override fun invoke(imageInfo: ResizeImageInfo?) {
        if (imageInfo == null) {
            return
        }
        fragment.isRotated = false
        fragment.imageInfo = imageInfo

        val photoView: PhotoView

        if (fragment.viewModel.isRotateMode) {
            fragment.requireView().findViewById<Group>(R.id.groupRotate).visibility = View.VISIBLE
            fragment.requireView().findViewById<PhotoView>(R.id.compressedView).visibility = View.GONE

            // Clears any rotation left on the rotate view before the new image is loaded into it.
            fragment.requireView().findViewById<PhotoView>(R.id.photoView).setRotationTo(0f)
            photoView = fragment.requireView().findViewById(R.id.photoView)
        } else {
            fragment.requireView().findViewById<Group>(R.id.groupRotate).visibility = View.GONE
            fragment.requireView().findViewById<PhotoView>(R.id.compressedView).visibility = View.VISIBLE
            photoView = fragment.requireView().findViewById(R.id.compressedView)
        }

        ViewUtils.loadImage(photoView, imageInfo.uri, null)
        fragment.requireView().findViewById<TextView>(R.id.tvPhotoName).text = imageInfo.name

        fragment.rotation = imageInfo.rotation
        // Keeps the loaded rotation as a baseline that later rotation changes can be compared
        // with.
        fragment.initialRotation = fragment.rotation
        fragment.updateSizeText()

        if (fragment.viewModel.isRotateMode) {
            // Turns the view by the image's rotation minus the view model's. For example, 90 and 0
            // give 90 degrees, while 90 and 90 give none.
            fragment.requireView().findViewById<PhotoView>(R.id.photoView).setRotationTo((fragment.rotation - fragment.viewModel.rotation).toFloat())
        }
    }
}
