/*
 * Centered tip dialog at 90% of screen width. Back presses and outside touches are ignored, so
 * only its two buttons are handled, with codes 5 and 4.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import app.util.AppUtils
import app.crop.CancelClickListener
import app.crop.HelpClickListener
import com.bramerel.resizer.image.compressor.R.id
import com.bramerel.resizer.image.compressor.R

class FavoritableTipDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_favoritable_tips
    }

    override fun setupViews() {
        // For example, a 1080 px screen gives 972 px.
        window?.attributes?.width = (AppUtils.displayMetrics().widthPixels * 0.9).toInt()
        window?.attributes = window?.attributes
        window?.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<TextView>(id.tvCancel).setOnClickListener(CancelClickListener(this, 5))
        findViewById<TextView>(id.tvConfirm).setOnClickListener(HelpClickListener(this, 4))
    }
}
