/*
 * Relays native ad load results to the owning NativeAdWrapper's listener, turning a LoadAdError
 * into AdErrorInfo and logging each outcome when a logger is configured.
 */
package app.ads

import android.util.Log
import app.config.AdConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(val owner: NativeAdWrapper) : AdListener() {

    override fun onAdLoaded() {
        val logMsg = "onAdLoaded id ${owner.adId}"
        AdConfig.adContext?.logger?.let { Log.i("NativeAdWrapper", logMsg) }
        owner.callback?.onAdLoaded()
    }

    override fun onAdFailedToLoad(err: LoadAdError) {
        val errCode = err.code
        val msg = err.message
        val logMsg = "onAdFailedToLoad errCode $errCode msg $msg id ${owner.adId}"
        AdConfig.adContext?.logger?.let { Log.i("NativeAdWrapper", logMsg) }
        // A null owner callback means results are only logged.
        owner.callback?.onAdFailedToLoad(AdErrorInfo(errCode, msg))
    }
}
