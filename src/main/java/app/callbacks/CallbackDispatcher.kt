package app.callbacks

import android.widget.Toast
import app.crop.CropFragment
import app.crop.ReturnCropResult
import com.bramerel.resizer.image.compressor.R
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * The crop is saved (kind 5): the progress dialog closes and the crop screen returns the file, or
 * tells that cropping failed.
 */
class CallbackDispatcher(private val fragment: CropFragment, private val kind: Int) : CropImageView.OnCropImageCompleteListener {
    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        // The dialog is dismissed first on both outcomes, so a failed crop does not leave it
        // showing.
        fragment.progressDialog.dismiss()
        if (result.error == null) {
            ReturnCropResult(fragment).run()
        } else {
            Toast.makeText(fragment.requireContext(), R.string.crop_error, Toast.LENGTH_SHORT).show()
        }
    }
}
