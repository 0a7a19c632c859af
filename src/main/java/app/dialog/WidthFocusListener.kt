package app.dialog

import android.view.View

/** While the width field has focus, typing in it sets the height to keep the ratio. */
class WidthFocusListener(private val owner: ResizeDialog) : View.OnFocusChangeListener {
    /**
     * The flag is cleared on blur, so a width set by code never syncs back.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        owner.widthFocused = hasFocus
    }
}
