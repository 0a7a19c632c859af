/*
 * Keeps at most one loaded interstitial per ad id in a shared map: preloadAd fills it, and showAd
 * takes the ad out and shows it once, so each show needs a new preload.
 */
package app.ads

import android.app.Activity
import android.util.ArrayMap
import android.util.Log
import app.config.AdConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InterstitialAdManager {

    val cache: ArrayMap<String, InterstitialAd> = ArrayMap()

    fun isLoaded(adId: String): Boolean = cache[adId] != null

    /**
     * Returns without any callback when ads are disabled or no Context is configured; an already
     * cached ad reports loaded at once without a request.
     */
    fun preloadAd(adId: String, callback: AdLoadListener?) {
        if (!AdConfig.adsEnabled) return
        val cacheAd = cache[adId]
        val logMsg = "preloadAd cacheAd $cacheAd, callback $callback"
        AdConfig.adContext?.logger?.let { Log.i("InterstitialAdManager", logMsg) }
        if (cacheAd != null) {
            callback?.onAdLoaded()
            return
        }
        val ctx = AdConfig.adContext?.context ?: return
        val req = AdRequest.Builder().build()
        InterstitialAd.load(ctx, adId, req, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(err: LoadAdError) {
                val info = AdErrorInfo(err.code, err.message)
                val msg = "onAdFailedToLoad $info, id $adId, callback $callback"
                AdConfig.adContext?.logger?.let { Log.i("InterstitialAdManager", msg) }
                callback?.onAdFailedToLoad(info)
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                // A later load for the same id replaces the entry.
                cache[adId] = ad
                callback?.onAdLoaded()
            }
        })
    }

    /**
     * The full-screen callback is attached before show so the showed, dismissed and failed events
     * reach the listener.
     */
    fun showAd(activity: Activity, adId: String, callback: AdShowListener?) {
        if (!AdConfig.adsEnabled) return
        val logMsg = "showAd callback $callback"
        AdConfig.adContext?.logger?.let { Log.i("InterstitialAdManager", logMsg) }
        val ad = cache[adId]
        ad?.setFullScreenContentCallback(InterstitialFullScreenCallback(ad, callback))
        ad?.show(activity)
        // The entry is removed even when no ad was cached; in that case nothing is shown and the
        // listener never hears back.
        cache.remove(adId)
    }
}
