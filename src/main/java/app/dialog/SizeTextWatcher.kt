package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.bramerel.resizer.image.compressor.R

class SizeTextWatcher(private val owner: ResizeDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Blank text is ignored, so clearing the field keeps the previous targetSize.
        if (editable != null && editable.toString().isBlank().not()) {
            // Scaled by sizeMultiplier, set to 1 or 1024 by UnitSelectedListener; e.g. 2 with 1024 gives
            // 2048.
            val size = try {
                Integer.parseInt(editable.trim().toString())
                    .times(owner.sizeMultiplier)
            } catch (e: NumberFormatException) {
                Toast.makeText(owner.context, R.string.input_invalid, Toast.LENGTH_SHORT).show()
                e.message
                // Unparsable input, including values beyond Int range, falls back to 100,
                // unscaled.
                100
            }
            owner.targetSize = size
        }
    }
}
