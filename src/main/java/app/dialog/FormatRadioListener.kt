/*
 * Sets the resize dialog's output format from the checked radio button.
 */
package app.dialog

import android.graphics.Bitmap
import android.widget.RadioGroup
import com.bramerel.resizer.image.compressor.R

/** The output format; "default" keeps the original's. */
class FormatRadioListener(private val owner: ResizeDialog) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any other id, such as the default button, falls back to the dialog's outputFormat.
        owner.selectedFormat = when (checkedId) {
            R.id.rbJpg -> Bitmap.CompressFormat.JPEG
            R.id.rbPng -> Bitmap.CompressFormat.PNG
            R.id.rbWebp -> Bitmap.CompressFormat.WEBP
            else -> owner.outputFormat
        }
    }
}
