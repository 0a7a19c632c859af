/*
 * The splash screen puts the device ID into the shared header map. It then starts the splash flow,
 * either at once or after the UMP consent update and any form that update requires. That flow
 * either loads an app-open ad and arms a 3-second timer, or checks connectivity. When the network
 * is up it opens MainActivity. When the network is down it registers a network callback and shows
 * a toast. onDestroy undoes the timer and callback registrations.
 */
package com.bramerel.resizer

import adconfig.AdManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.common.ad.AdConfigManager
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.bramerel.resizer.image.compressor.R
import core.AdHandle
import device.AnalyticsLogger
import util.DeviceInfoHolder
import device.DeviceIdentity
import app.crop.SplashAdCallback
import app.crop.SplashNetworkCallback
import app.crop.SplashTimerTask
import app.AppGlobals

class SplashActivity : AppCompatActivity() {

    /**
     * The ad helper is built on first access, so it is created only when startSplash takes the ad
     * branch.
     */
    val splashAdLazy = lazy(SplashAdProvider)
    var timedOut = false
    /**
     * The timer is lazy too, which is why onDestroy checks isInitialized, so it does not create a
     * Timer only to cancel it.
     */
    val splashTimerLazy = lazy(SplashTimerProvider)
    /**
     * This is non-null only after startSplash found no network; onDestroy uses it to unregister.
     */
    var networkCallback: SplashNetworkCallback? = null
    var adShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // 在 Splash 页面提前获取设备信息
        DeviceIdentity.getDeviceInfo(this)!!
        // The !! throws if no device info is returned.
        val deviceInfo = DeviceIdentity.getDeviceInfo(this)!!
        // 将 deviceId 设置到 Header 中
        DeviceInfoHolder.info["Device-Id"] = deviceInfo.deviceId ?: ""

        if (AdHandle.shouldSkipConsent()) {
            startSplash()
        } else {
            // 调用 requestInitDataAndStartSplash 来异步获取 UMP 信息
            requestInitDataAndStartSplash()
        }
    }

    private fun requestInitDataAndStartSplash() {
        // Consent only gates AdManager initialization ordering: both branches start the splash, so
        // the flow continues whatever canRequestAds returns.
        val consentListener: (Boolean) -> Unit = { canRequestAds ->
            AdManager.initialize()

            if (canRequestAds) {
                startSplash()
            } else {
                startSplash()
            }
        }

        val consentRequestParams = ConsentRequestParameters.Builder().build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)

        // On success the form is shown only if required, and the listener runs after it closes. On
        // failure the listener runs at once. Both read canRequestAds at that moment.
        consentInformation.requestConsentInfoUpdate(
            this@SplashActivity,
            consentRequestParams,
            {
                // 需要时弹出授权表单，关闭后继续
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this@SplashActivity) { _ ->
                    consentListener(consentInformation.canRequestAds())
                }
            },
            { _ ->
                consentListener(consentInformation.canRequestAds())
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // A timeout still pending must not run against the finished splash.
        if (splashTimerLazy.isInitialized()) splashTimerLazy.value.cancel()
        // Copying the field to a local lets it be passed as non-null.
        val callback = networkCallback
        if (callback != null) {
            val connectivityManager =
                AppGlobals.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    fun startSplash() {
        if (AdConfigManager.canShowAd("splash_open")) {
            splashAdLazy.value.loadAd(this, SplashAdCallback(this))
            // java.util.Timer runs the task once, 3000 ms later, on its own background thread,
            // whatever happens with the ad load.
            splashTimerLazy.value.schedule(
                SplashTimerTask(this),
                3000L
            )
        } else {
            val connectivityManager =
                AppGlobals.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A null active network counts as disconnected and logs "0".
            val isNetworkConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected


            AnalyticsLogger.logEvent(
                "splash_network_state",
                "connect",
                if (isNetworkConnected) "1" else "0"
            )

            if (isNetworkConnected) {
                openMainActivity()
            } else {
                // The callback is stored in the field so onDestroy can unregister it later.
                networkCallback = SplashNetworkCallback(this)
                val connectivityManager =
                    AppGlobals.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // registerDefaultNetworkCallback exists only from API 24 (N); older devices
                // register with a default NetworkRequest instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    networkCallback?.let { connectivityManager.registerDefaultNetworkCallback(it) }
                } else {
                    connectivityManager.registerNetworkCallback(
                        NetworkRequest.Builder().build(),
                        networkCallback!!
                    )
                }

                val networkError = getString(R.string.network_error_tip)
                AppGlobals.showToast(this, networkError)
            }
        }
    }

    fun openMainActivity() {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

}
