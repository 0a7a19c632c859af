package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.bramerel.resizer.image.compressor.R

/**
 * This parses the height field into owner.height. Blank text is skipped, so the last value stays.
 */
class HeightTextWatcher(private val owner: ResizeDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null && editable.toString().isBlank().not()) {
            try {
                // The text is trimmed first, so surrounding spaces still parse. A value outside
                // the Int range throws and shows the toast.
                val height =
                    Integer.parseInt(editable.trim().toString())

                // Height always updates; syncAspectRatio runs from the height only while
                // heightFocused.
                owner.height = height
                if (owner.heightFocused)
                    owner.syncAspectRatio(
                        fromHeight = true
                    )
            } catch (e: Exception) {
                // Catches any Exception, so a failure inside syncAspectRatio also shows the
                // invalid-input toast.
                Toast.makeText(owner.context, R.string.input_invalid, Toast.LENGTH_SHORT).show()
                e.message
            }
        }
    }
}
