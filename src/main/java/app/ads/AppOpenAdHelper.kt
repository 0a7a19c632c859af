/*
 * Loads and caches one app-open ad per ad unit id, tracking whether a load is in flight and when
 * the cached ad arrived. loadAd fills loadedAd and loadTime, and AppOpenFullScreenCallback later
 * clears loadedAd and showing, which lets the next loadAd start again.
 */
package app.ads

import android.content.Context
import android.util.Log
import app.config.AdConfig
import java.util.Date
import java.util.concurrent.TimeUnit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdHelper(val adId: String) {

    var loadedAd: AppOpenAd? = null
    var loading = false
    var showing = false
    var loadTime: Long = 0

    /**
     * An ad stays fresh for four hours, 14,400,000 ms: one loaded at t is available up to
     * t+14,399,999 ms and stale from then on.
     */
    fun isAdAvailable(): Boolean {
        val timeout = 4 * TimeUnit.HOURS.toMillis(1)
        return loadedAd != null && Date().time - loadTime < timeout
    }

    fun loadAd(context: Context, callback: AdLoadListener?) {
        // Skips while a request is pending or a fresh ad is held, so at most one load runs at a
        // time.
        if (loading || isAdAvailable()) {
            return
        }
        val logMsg = "loadAd adId $adId"
        AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", logMsg) }
        loading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(context, adId, request, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                val msg = "onAdLoaded adId $adId"
                AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", msg) }
                loading = false
                loadedAd = ad
                loadTime = Date().time
                callback?.onAdLoaded()
            }

            override fun onAdFailedToLoad(err: LoadAdError) {
                val info = AdErrorInfo(err.code, err.message)
                val msg = "onAdFailedToLoad errInfo $info, adId $adId"
                AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", msg) }
                loading = false
                callback?.onAdFailedToLoad(info)
            }
        })
    }
}
