package app.crop

import android.view.View
import app.dialog.FavoritableTipDialog
import device.MmkvPreferences

/**
 * The rating tip's cancel (kind 5): closes it, and the tip is not asked again.
 */
class CancelClickListener(private val dialog: FavoritableTipDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The rating tip's confirm sets this same flag, so either button stops the tip.
        MmkvPreferences.mKv.putBoolean("is_show_favorite_dlg", true)
        dialog.dismiss()
    }
}
