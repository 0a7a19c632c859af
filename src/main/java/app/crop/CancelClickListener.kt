package app.crop

import android.view.View
import app.dialog.FavoritableTipDialog

/**
 * The rating tip's cancel (kind 5): closes it.
 */
class CancelClickListener(private val dialog: FavoritableTipDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
