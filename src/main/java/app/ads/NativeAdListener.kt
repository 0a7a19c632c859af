package app.ads

import android.util.Log
import app.config.AdConfig

/**
 * Passes load results of a native ad to its wrapper's callback, which may be null.
 */
class NativeAdListener(val owner: NativeAdWrapper) : j4.c_2() {

    override fun onAdLoaded() {
        val logMsg = "onAdLoaded id ${owner.adId}"
        AdConfig.adContext?.logger?.let { Log.i("NativeAdWrapper", logMsg) }
        owner.callback?.l()
    }

    override fun onAdFailedToLoad(err: j4.j_2) {
        val errCode = err.a
        val msg = err.b
        val logMsg = "onAdFailedToLoad errCode $errCode msg $msg id ${owner.adId}"
        AdConfig.adContext?.logger?.let { Log.i("NativeAdWrapper", logMsg) }
        // The error code and message are wrapped in AdErrorInfo so every ad type reports failures
        // the same way.
        owner.callback?.k(AdErrorInfo(errCode, msg))
    }
}
