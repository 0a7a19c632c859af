package app.crop

import androidx.lifecycle.lifecycleScope
import app.dialog.ExitTipsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 用户点击 Exit Confirm 后，删除两张临时图片后退出
 */
class ExitConfirmAction(private val fragment: ResizeFragment) : ExitTipsListener {
    override fun onConfirm() {
        (fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Deletes the temporary result, then the original's copy, and exits only after both
            // return; the coroutine runs on the main dispatcher.
            fragment.deleteFile(fragment.getViewModel().resultInfo.path)
            fragment.deleteFile(fragment.getViewModel().originalInfo.path)
            fragment.showInterstitialThenFinish()
        })
    }
}
