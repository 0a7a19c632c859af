/*
 * Loads the given image URI into the crop view asynchronously and passes the fragment's executor
 * to run the load.
 */
package app.crop

import android.net.Uri
import com.bramerel.resizer.image.compressor.R
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * 加载数据
 */
class CropUriLoader(private val fragment: CropFragment) : Function1<Uri, Unit> {
    override fun invoke(uri: Uri) {
        fragment.requireView().findViewById<CropImageView>(R.id.cropImageView)
            .setImageUriAsync(uri, fragment.executor)
    }
}
