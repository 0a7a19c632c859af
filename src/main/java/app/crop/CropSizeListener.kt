package app.crop

import com.bramerel.resizer.image.compressor.R
import com.theartofdev.edmodo.cropper.CropImageView

class CropSizeListener(private val fragment: CropFragment) : Function2<Int, Int, Unit> {
    override fun invoke(x: Int, y: Int) {
        // Sets the requested width and height as the crop view's aspect ratio.
        fragment.requireView().findViewById<CropImageView>(R.id.cropImageView).setAspectRatio(x, y)
    }
}
