/*
 * Shows a centered confirmation dialog with the given title that cannot be cancelled, and passes
 * its cancel and confirm taps, with code 6, to ShareClickListener and DialogClickListener.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import app.util.AppUtils
import com.bramerel.resizer.image.compressor.R.id
import com.bramerel.resizer.image.compressor.R
import app.gallery.DialogClickListener
import app.gallery.ShareClickListener

class ExitEditTipsDialog(
    context: Context,
    val title: String,
    val callback: ExitTipsListener?,
) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_exit_edit_tips
    }

    override fun setupViews() {
        window?.attributes = window?.attributes?.let {
            // Width is 90% of the screen width, truncated: a 1080 px wide display gives 972 px.
            it.width = (AppUtils.displayMetrics().widthPixels * 0.9).toInt()
            it
        }
        window?.setGravity(Gravity.CENTER)
        // With both flags off, neither a tap outside nor the back press closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        findViewById<TextView>(id.tvTitle).text = title

        findViewById<TextView>(id.tvCancel).setOnClickListener(ShareClickListener(this, 6))

        findViewById<TextView>(id.tvConfirm).setOnClickListener(DialogClickListener(this, 6))
    }

}
