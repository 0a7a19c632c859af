/*
 * Turns the unit spinner position into ResizeDialog.sizeMultiplier: position 0 gives 1, and every
 * other position gives 1024.
 */
package app.dialog

import android.view.View
import android.widget.AdapterView

class UnitSelectedListener(private val owner: ResizeDialog) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        owner.sizeMultiplier = if (position == 0) 1 else 1024
    }

    /**
     * With nothing selected, the previous multiplier stays.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
