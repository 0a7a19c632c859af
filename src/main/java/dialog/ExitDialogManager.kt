/*
 * Its one entry point builds an ExitEditTipsDialog with the delete_tip string and the caller's
 * listener, and shows it at once.
 */
package dialog

import android.app.Activity
import app.dialog.ExitEditTipsDialog
import app.dialog.ExitTipsListener
import com.bramerel.resizer.image.compressor.R

object ExitDialogManager {

    /** Asks to confirm deleting the selected pictures. */
    fun showDeleteTips(activity: Activity, listener: ExitTipsListener) {
        ExitEditTipsDialog(activity, activity.getString(R.string.delete_tip), listener).show()
    }
}
