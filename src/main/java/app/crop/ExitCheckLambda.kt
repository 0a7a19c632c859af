/*
 * Picks how the resize screen exits: a confirmation dialog if a result exists, and otherwise an
 * immediate interstitial followed by finishing.
 */
package app.crop

import com.bramerel.resizer.image.compressor.R
import app.dialog.ExitEditTipsDialog

/**
 * 退出之前，判断用户是否处理过图片，是则显示确认对话框
 */
class ExitCheckLambda(private val fragment: ResizeFragment) : Function1<Boolean, Unit> {
    override fun invoke(requested: Boolean) {
        (fragment.apply {
            if (getViewModel().resultInfo.path.isNotEmpty()) {
                val hint = resources.getString(R.string.exit_edit_tips)
                // Confirming hands off to ExitConfirmAction, which deletes the temporary files
                // before exiting.
                ExitEditTipsDialog(requireContext(), hint, ExitConfirmAction(this@apply)).show()
            } else {
                showInterstitialThenFinish()
            }
        })
    }
}
