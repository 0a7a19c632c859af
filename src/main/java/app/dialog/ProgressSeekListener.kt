/*
 * Copies seek bar progress into ResizeDialog.quality and mirrors it in the tvSeekValue label.
 */
package app.dialog

import android.annotation.SuppressLint
import android.widget.SeekBar
import android.widget.TextView
import com.bramerel.resizer.image.compressor.R

class ProgressSeekListener(private val owner: ResizeDialog) : SeekBar.OnSeekBarChangeListener {

    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // fromUser is not checked, so setProgress calls made in code also update quality.
        owner.quality = progress
        // For example, progress 75 shows "75%".
        owner.findViewById<TextView>(R.id.tvSeekValue).text =
            owner.quality.toString() + "%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
