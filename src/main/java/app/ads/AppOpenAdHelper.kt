package app.ads

import android.content.Context
import android.util.Log
import app.config.AdConfig
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Keeps at most one loaded app-open ad per ad id, plus the flags that stop overlapping loads.
 */
class AppOpenAdHelper(val adId: String) {

    var loadedAd: l4.a_2? = null
    var loading = false
    var showing = false
    var loadTime: Long = 0

    /**
     * A loaded ad counts only for four hours; for example, one loaded at 09:00 stops being
     * available at 13:00.
     */
    fun isAdAvailable(): Boolean {
        val timeout = 4 * TimeUnit.HOURS.toMillis(1)
        return loadedAd != null && Date().time - loadTime < timeout
    }

    fun loadAd(context: Context, callback: androidx.datastore.preferences.protobuf.o_2?) {
        // Skips the request while one is already running or a fresh ad is held, so a second call
        // never overlaps the first.
        if (loading || isAdAvailable()) {
            return
        }
        val logMsg = "loadAd adId $adId"
        AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", logMsg) }
        // Set before the request, and cleared on both success and failure, so a failed load can be
        // retried.
        loading = true
        val request = j4.f_2(j4.f_2.a_2())
        l4.a_2.load(context, adId, request, object : l4.a_2.a_3() {
            override fun onAdLoaded(ad: l4.a_2) {
                val msg = "onAdLoaded adId $adId"
                AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", msg) }
                loading = false
                loadedAd = ad
                // Timestamped here so that isAdAvailable measures age from the load itself.
                loadTime = Date().time
                callback?.l()
            }

            override fun onAdFailedToLoad(err: j4.j_2) {
                val info = AdErrorInfo(err.a, err.b)
                val msg = "onAdFailedToLoad errInfo $info, adId $adId"
                AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", msg) }
                loading = false
                callback?.k(info)
            }
        })
    }
}
