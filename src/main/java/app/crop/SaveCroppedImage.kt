/*
 * When invoked, starts saving the current crop. It picks a new output path and file name, sets the
 * format from the image suffix and has the crop view's worker task write the crop to that file's
 * URI while a progress dialog shows.
 */
package app.crop

import android.graphics.Bitmap
import app.util.AppUtils
import com.bramerel.resizer.image.compressor.R
import com.theartofdev.edmodo.cropper.CropImageView
import util.FileUris
import java.io.File
import java.util.Locale

class SaveCroppedImage(private val fragment: CropFragment) : Function1<Boolean, Unit> {
    override fun invoke(requested: Boolean) {
        fragment.apply {
            sourcePath = AppUtils.newOutputPath(
                requireContext(),
                viewModel.imageSuffix,
                12
            )
            // The name is the text after the last slash; if that step throws, it falls back to
            // "Sub_" plus the current time and the suffix.
            sourceName = try {
                sourcePath.substring(sourcePath.lastIndexOf("/") + 1)
            } catch (e: Exception) {
                e.message
                "Sub_" + System.currentTimeMillis() + viewModel.imageSuffix
            }

            val uri = FileUris.getUri(requireContext(), File(sourcePath))

            // The suffix ".png" or ".webp" picks that format; anything else falls back to JPEG.
            val format = when (viewModel.imageSuffix.lowercase(Locale.US)) {
                ".png" -> Bitmap.CompressFormat.PNG
                ".webp" -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
            val cropImageView = requireView().findViewById<CropImageView>(R.id.cropImageView)
            // The crop view must already have a completion listener, or this throws before the
            // work starts.
            if (cropImageView.mOnCropImageCompleteListener == null) {
                throw IllegalArgumentException("mOnCropImageCompleteListener is not set")
            }
            cropImageView.startCropWorkerTask(0, 0, 90, format, uri, 1)
        }

        fragment.progressDialog.show()
    }
}
