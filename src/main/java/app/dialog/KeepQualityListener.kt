package app.dialog

import android.widget.CompoundButton

/** Whether the chosen quality is kept as the next default. */
class KeepQualityListener(private val owner: ResizeDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // This only stores the checked state on owner. No view changes here.
        owner.keepQuality = isChecked
    }
}
