/*
 * Forwards one interstitial's full-screen events to an optional listener and logs them. After
 * dismissal or a failed show it detaches itself from the ad, so the ad no longer holds this
 * callback or its listener.
 */
package app.ads

import android.util.Log
import app.config.AdConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialFullScreenCallback(
    val ad: InterstitialAd,
    val callback: AdShowListener?
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        val msg = "setAdListener onAdShowSuccess callback $callback"
        AdConfig.adContext?.logger?.let { Log.i("InterstitialAdManager", msg) }
        callback?.onAdShown()
    }

    override fun onAdDismissedFullScreenContent() {
        val msg = "setAdListener onAdClosed callback $callback"
        AdConfig.adContext?.logger?.let { Log.i("InterstitialAdManager", msg) }
        // The callback is cleared before the listener is told, so the ad drops its reference to
        // this object first.
        ad.setFullScreenContentCallback(null)
        callback?.onAdClosed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val info = AdErrorInfo(adError.code, adError.message)
        val msg = "setAdListener onAdFailedToShowFullScreenContent $info, callback $callback"
        AdConfig.adContext?.logger?.let { Log.i("InterstitialAdManager", msg) }
        ad.setFullScreenContentCallback(null)
        callback?.onAdFailedToShow(info)
    }
}
