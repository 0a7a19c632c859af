/*
 * Opens the main screen once a network becomes available, switching to the main thread because the
 * system may call network callbacks off it; losing the network is ignored.
 */
package app.crop

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.lifecycleScope
import com.bramerel.resizer.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 网络监听器
 */
class SplashNetworkCallback(
    private val activity: SplashActivity
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.openMainActivity()
        }
    }

    override fun onUnavailable() {
    }
}
