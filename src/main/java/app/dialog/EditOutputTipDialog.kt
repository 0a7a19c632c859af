/*
 * Centered tip dialog at 90% of screen width that shows where outputs are saved and lets the user
 * change the folder name. The saved name comes from MmkvPreferences under "user_saved_dir", with
 * "ImageResizer" as the default. An outside touch dismisses it.
 */
package app.dialog

import android.content.Context
import android.os.Environment
import android.view.Gravity
import android.widget.TextView
import app.util.AppUtils
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.actions.ActionClickListener
import com.bramerel.resizer.image.compressor.R.id
import com.bramerel.resizer.image.compressor.R
import device.MmkvPreferences
import java.io.File

class EditOutputTipDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_output_tip
    }

    override fun setupViews() {
        // For example, a 1080 px screen gives 972 px.
        window?.attributes?.width = (AppUtils.displayMetrics().widthPixels * 0.9).toInt()
        window?.attributes = window?.attributes
        window?.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(true)

        // Built as the public DCIM path, a separator, the saved folder name and a trailing
        // separator.
        findViewById<TextView>(id.tvCurrentOutput).text =
            (if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .absolutePath
            else null).plus(File.separator)
                .plus(MmkvPreferences.mKv.getString("user_saved_dir", "ImageResizer") ?: "ImageResizer")
                .plus(File.separator)
        // Shows the folder name alone, read from the same key as the path above.
        findViewById<TextView>(id.tvFolder).text =
            MmkvPreferences.mKv.getString("user_saved_dir", "ImageResizer")

        // The whole clModify row acts as one button, handled with code 3.
        findViewById<ConstraintLayout>(id.clModify).setOnClickListener(ActionClickListener(this, 3))
    }
}
