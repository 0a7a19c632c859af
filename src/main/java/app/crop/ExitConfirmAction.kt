package app.crop

import androidx.lifecycle.lifecycleScope
import app.dialog.ExitTipsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 用户点击 Exit Confirm 后，保存两张图片后退出
 */
class ExitConfirmAction(private val fragment: ProcessedPicturesFragment) : ExitTipsListener {
    override fun onConfirm() {
        (fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Saves the result image first, then the original, and exits only after both save
            // calls return; the coroutine runs on the main dispatcher.
            fragment.saveImage(fragment.viewModel.resultImage.path)
            fragment.saveImage(fragment.viewModel.originalImage.path)
            fragment.exitPage()
        })
    }
}
