/*
 * Parses the width field into ResizeDialog.width and, while the width field has focus, recomputes
 * the other side through syncAspectRatio. Bad input shows a toast.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.bramerel.resizer.image.compressor.R

class WidthTextWatcher(private val owner: ResizeDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Blank or cleared text is ignored, so the previous width stays.
        if (editable != null && editable.toString().isBlank().not()) {
            try {
                // Surrounding spaces are trimmed; "12a" or a value above Int range throws, the
                // toast shows and width stays unchanged.
                val width = Integer.parseInt(editable.trim().toString())
                // widthFocused decides whether syncAspectRatio runs, from the width.
                owner.width = width
                if (owner.widthFocused)                    owner.syncAspectRatio(
                    fromHeight = false
                )
            } catch (e: NumberFormatException) {
                // Only NumberFormatException is caught, so an exception from syncAspectRatio
                // reaches the caller.
                Toast.makeText(owner.context, R.string.input_invalid, Toast.LENGTH_SHORT).show()
                e.message
            }
        }
    }
}
