/*
 * One dialog class with two forms, chosen by mode in both getLayoutId and setupViews, so the two
 * must stay in step. MODE_EDIT gives a bottom, full-width, non-cancellable editor with cancel and
 * confirm buttons and a focused content field. Any other mode gives a centered premium-success tip
 * at 80% of screen width.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.AppUtils
import app.gallery.ActionClickListener
import app.gallery.DialogClickListener
import app.gallery.DispatchClickListener
import app.tasks.PostedRunnable
import com.bramerel.resizer.image.compressor.R.id
import com.bramerel.resizer.image.compressor.R

class RenameFolderDialog(
    context: Context, val mode: Int
) : BaseDialog(context) {

    companion object {
        /**
         * Any mode other than 0 selects the premium-success form.
         */
        const val MODE_EDIT = 0
    }

    /**
     * Must pick a layout that holds the views the matching setupViews branch looks up, since
     * BaseDialog.findViewById throws on a missing view.
     */
    override fun getLayoutId(): Int = when (mode) {
        MODE_EDIT -> R.layout.dialog_content_edit
        else -> R.layout.dialog_update_premium_success_tip
    }

    override fun setupViews() {
        when (mode) {
            MODE_EDIT -> {
                window?.attributes?.width = AppUtils.displayMetrics().widthPixels
                window?.attributes = window?.attributes
                window?.setGravity(Gravity.BOTTOM)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                findViewById<TextView>(id.tvCancel).setOnClickListener(DialogClickListener(this, 3))
                findViewById<TextView>(id.tvConfirm).setOnClickListener(DispatchClickListener(this, 5))

                // Posted 100 ms later, so PostedRunnable runs after setup returns and the window is attached.
                findViewById<EditText>(id.tvContent).postDelayed(PostedRunnable(this, 4), 100)
                // Focus is asked for now, so the view already has it when the posted runnable
                // runs.
                findViewById<EditText>(id.tvContent).requestFocus()
            }

            else -> {
                // For example, a 1080 px screen gives 864 px.
                window?.attributes?.width = (AppUtils.displayMetrics().widthPixels * 0.8).toInt()
                window?.attributes = window?.attributes
                window?.setGravity(Gravity.CENTER)
                // Back still dismisses this form, because only the outside touch is turned off.
                setCanceledOnTouchOutside(false)
                findViewById<View>(id.v_bg_purchase).setOnClickListener(ActionClickListener(this, 5))
            }
        }

    }
}
