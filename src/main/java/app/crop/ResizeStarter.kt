/*
 * Starts compression when the resize dialog returns options: it checks connectivity, then either
 * compresses the original image through the fragment's shared model or reports failure.
 */
package app.crop

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.viewModelScope
import app.dialog.ResizeOptions
import app.dialog.ResizeListener
import com.bramerel.resizer.image.compressor.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.AppGlobals

class ResizeStarter(private val fragment: ResizeFragment) : ResizeListener {
    override fun onResult(params: ResizeOptions) {
        val activeNetworkInfo = (AppGlobals.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager).activeNetworkInfo
        // With no active or connected network, only a toast is shown.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
            AppGlobals.showToast(
                AppGlobals.applicationContext,
                AppGlobals.applicationContext.getString(R.string.network_error_tip)
            )
        } else {
            // Shown before the file check, so both branches below start with the dialog open.
            fragment.getLoadingDialog().show()
            fragment.getViewModel().also { model ->
                try {
                    if (File(model.originalInfo.path).exists()) {
                        model.viewModelScope.launch(
                            Dispatchers.Main,
                            block = { model.compress(params) }
                        )
                    } else {
                        model.notifyCompressResult(false)
                    }
                } catch (e: SecurityException) {
                    // A SecurityException from the file check is caught and only printed.
                    e.printStackTrace()
                    e.printStackTrace()
                }
            }
        }
    }

    override fun cancel() {}
}
