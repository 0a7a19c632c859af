/*
 * Serves four owners, picked by kind. The owner is cast to the type its kind expects: 3 needs a
 * ResizeFragment, 4 a FavoritableTipDialog, 5 a CustomRatioDialog, and any other kind a
 * ResizeDialog. A wrong pairing throws ClassCastException.
 */
package app.crop

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.dialog.FavoritableTipDialog
import app.dialog.CustomRatioDialog
import app.dialog.ResizeDialog
import com.bramerel.resizer.image.compressor.R
import device.MmkvPreferences

/**
 * Kind 3 opens the resize dialog for the original; 4 is the rating tip's confirm (to the store
 * page, not asked again); 5 closes the custom ratio dialog; 6 shows the format help.
 */
class HelpClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> {
                val fragment = owner as ResizeFragment
                val info = fragment.getViewModel().originalInfo
                // With no original loaded (empty path) the tap does nothing.
                if (info.path.isEmpty()) return
                ResizeDialog(fragment.requireContext(), info, ResizeStarter(fragment)).show()
            }
            4 -> {
                val dialog = owner as FavoritableTipDialog
                // The flag is saved before the store opens, so the tip stays off even when no app
                // can open the link.
                MmkvPreferences.mKv.putBoolean("is_show_favorite_dlg", true)
                val store = Uri.parse("https://play.google.com/store/apps/details?id=" + dialog.context.packageName)
                try {
                    // NEW_TASK lets the start work whatever kind of context the dialog holds.
                    dialog.context.startActivity(Intent(Intent.ACTION_VIEW, store).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: ActivityNotFoundException) {
                    // A missing store or browser is only logged; the dialog still closes below.
                    e.printStackTrace()
                }
                dialog.dismiss()
            }
            5 -> (owner as CustomRatioDialog).dismiss()
            else -> {
                // The help opens as a separate dialog over the resize dialog and closes from its
                // own confirm button.
                val help = AppCompatDialog((owner as ResizeDialog).context, R.style.CustomDialogStyle)
                help.setContentView(R.layout.dialog_format_help)
                help.findViewById<View>(R.id.tvConfirm)?.setOnClickListener { help.dismiss() }
                help.show()
            }
        }
    }
}
