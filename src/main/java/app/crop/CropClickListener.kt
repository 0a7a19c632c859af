package app.crop

import android.content.Intent
import android.net.Uri
import android.view.View
import com.bramerel.resizer.CropImageActivity
import com.bramerel.resizer.image.compressor.R
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File

/**
 * Crop buttons: kind 0 turns the image in the crop screen; kind 4 opens the crop screen for the
 * resize screen's original, whose result comes back through pickerLauncher.
 */
class CropClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 turns the image 90 degrees per tap. Any other kind casts owner to ResizeFragment.
        if (kind == 0) {
            ((owner as CropFragment).findView(R.id.cropImageView) as CropImageView).rotateImage(90)
            return
        }
        val fragment = owner as ResizeFragment
        val info = fragment.getViewModel().originalInfo
        // An empty path means no original is loaded, so nothing opens.
        if (info.path.isEmpty()) return
        val intent = Intent(fragment.requireContext(), CropImageActivity::class.java)
            .putExtra("imageUri", Uri.fromFile(File(info.path)))
            .putExtra("imageDegree", info.rotation)
            .putExtra("imageSuffix", info.suffix)
        // The crop result comes back to ActivityResultDispatcher with kind 7.
        fragment.pickerLauncher.launch(intent)
    }
}
