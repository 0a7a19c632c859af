package app.dialog

import android.widget.CompoundButton

/** Whether width and height keep the original's ratio. */
class MaintainRatioListener(private val owner: ResizeDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // This only stores the flag. The current width and height are not resynced here.
        owner.syncEnabled = isChecked
    }
}
