/*
 * Reacts to the app-open ad's full-screen events. On dismissal or a failed show it empties the
 * owner helper's cached ad and showing flag before telling the listener, so the helper can load a
 * fresh ad; a successful show only notifies.
 */
package app.ads

import android.util.Log
import app.config.AdConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * 开屏广告全屏回调——监听展示/关闭事件。
 */
class AppOpenFullScreenCallback(
    callback: AdShowListener?,
    val owner: AppOpenAdHelper
) : FullScreenContentCallback() {

    val callback: AdShowListener? = callback

    override fun onAdDismissedFullScreenContent() {
        AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", "onAdDismissedFullScreenContent") }
        // Each ad is shown once; dropping it makes isAdAvailable false.
        owner.loadedAd = null
        owner.showing = false
        callback?.onAdClosed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val info = AdErrorInfo(adError.code, adError.message)
        val msg = "onAdFailedToShowFullScreenContent $info"
        AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", msg) }
        owner.loadedAd = null
        owner.showing = false
        callback?.onAdFailedToShow(info)
    }

    override fun onAdShowedFullScreenContent() {
        callback?.onAdShown()
    }
}
