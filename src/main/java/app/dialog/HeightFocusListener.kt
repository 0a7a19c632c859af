package app.dialog

import android.view.View

/** While the height field has focus, typing in it sets the width to keep the ratio. */
class HeightFocusListener(private val owner: ResizeDialog) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // The flag is cleared on blur, so a height set by code never syncs back.
        owner.heightFocused = hasFocus
    }
}
