package app.ads

import android.util.Log
import app.config.AdConfig

/**
 * Passes full-screen events to the caller and detaches itself once the ad closes or fails.
 */
class InterstitialFullScreenCallback(
    val ad: u4.a_2,
    val callback: androidx.datastore.preferences.protobuf.f_2?
) : j4.i_2() {

    override fun c() {
        val msg = "setAdListener onAdShowSuccess callback $callback"
        AdConfig.adContext?.logger?.let { Log.i("InterstitialAdManager", msg) }
        callback?.m()
    }

    override fun a() {
        val msg = "setAdListener onAdClosed callback $callback"
        AdConfig.adContext?.logger?.let { Log.i("InterstitialAdManager", msg) }
        // Detached before notifying the caller, so no further events reach this callback.
        ad.setFullScreenContentCallback(null)
        callback?.k()
    }

    /**
     * A show failure is passed on with its code and message.
     */
    override fun b(adError: j4.a_2) {
        val info = AdErrorInfo(adError.a, adError.b)
        val msg = "setAdListener onAdFailedToShowFullScreenContent ${info.toString()}, callback $callback"
        AdConfig.adContext?.logger?.let { Log.i("InterstitialAdManager", msg) }
        ad.setFullScreenContentCallback(null)
        callback?.l(info)
    }
}
