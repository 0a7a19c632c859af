package app.dialog

import android.widget.RadioGroup
import com.bramerel.resizer.image.compressor.R

/** Quality or target size: shows the seek bar or the size field. */
class ResizeModeListener(private val owner: ResizeDialog) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any id but rgSize, even -1 after a clear, selects the seek bar.
        owner.useSeekbar = checkedId != R.id.rgSize
        owner.updateGroupVisibility()
    }
}
