/*
 * Shows a full-width dialog anchored to the bottom for entering a custom ratio, and it cannot be
 * dismissed by back or an outside touch. BaseDialog.onCreate inflates the layout and then calls
 * setupViews, which binds each control to a listener built from this dialog and a number. It also
 * schedules focus work on the tvWidth field.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.util.AppUtils
import app.tasks.ActionRunnable
import app.crop.CropSizeListener
import app.crop.HelpClickListener
import app.gallery.DispatchClickListener
import app.gallery.ShareClickListener
import com.bramerel.resizer.image.compressor.R.id
import com.bramerel.resizer.image.compressor.R

class CustomRatioDialog(context: Context, onRatioConfirmed: CropSizeListener?) :
    BaseDialog(context) {

    /**
     * Typed as a nullable two-Int callback; null means nobody is notified.
     */
    val onRatioConfirmed: ((Int, Int) -> Unit)? = onRatioConfirmed

    override fun getLayoutId(): Int {
        return R.layout.dialog_custom_ratio_edit
    }

    override fun setupViews() {
        // Reassigning attributes on the next line is what makes the window apply the new width.
        window?.attributes?.width = AppUtils.displayMetrics().widthPixels
        window?.attributes = window?.attributes
        window?.setGravity(Gravity.BOTTOM)
        // With both flags off, only the dialog's own controls can act.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<ImageView>(id.iv_close).setOnClickListener(HelpClickListener(this, 5))
        findViewById<TextView>(id.tvConfirm).setOnClickListener(ShareClickListener(this, 4))
        // The 100 ms delay lets ActionRunnable run after setup returns and after requestFocus
        // below.
        findViewById<EditText>(id.tvWidth).postDelayed(ActionRunnable(this, 1), 100)
        findViewById<EditText>(id.tvWidth).requestFocus()

        findViewById<ImageView>(id.iv_close).setOnClickListener(DispatchClickListener(this, 7))
    }
}
