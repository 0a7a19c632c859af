package app.crop

import com.bramerel.resizer.image.compressor.R
import com.theartofdev.edmodo.cropper.CropImageView

class CropSizeListener(private val fragment: CropFragment) : Function2<Int, Int, Unit> {
    override fun invoke(x: Int, y: Int) {
        // Passes the requested width and height straight through to the crop view.
        fragment.requireView().findViewById<CropImageView>(R.id.cropImageView).f(x, y)
    }
}
