package app.tasks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.dialog.CustomRatioDialog

/**
 * Runs one of two actions chosen by kind: 0 hands the queue's next task to its executor; any other
 * value works on a CustomRatioDialog instead.
 */
class ActionRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val queue = target as TaskQueue
                // Processing goes through the executor instead of running on the calling thread.
                with(queue) { executor.execute(Runnable { processNextTask() }) }
            }
            else -> {
                val dialog = target as CustomRatioDialog
                val context = dialog.context
                // A dialog without a context has no system service to ask, so nothing happens.
                if (context != null) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }
}
