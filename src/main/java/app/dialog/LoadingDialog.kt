/*
 * Centered dialog that shows the loading layout. It ignores back presses and outside touches, so
 * the code that shows it must dismiss it.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import com.bramerel.resizer.image.compressor.R

class LoadingDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun setupViews() {
        window?.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
