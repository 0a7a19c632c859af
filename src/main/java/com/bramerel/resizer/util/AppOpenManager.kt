/*
 * Shows an interstitial ad when an observed lifecycle reaches ON_START, hosted by whichever
 * activity the activity callbacks last recorded. The activity callbacks keep currentActivity
 * pointing at the latest started or resumed activity. onStart reads currentActivity, checks the
 * config gate and the shared isAdShowing flag, and then either shows a loaded ad or preloads one.
 * The instance must receive both lifecycle events and activity callbacks, or currentActivity stays
 * null and no ad is shown.
 */
package com.bramerel.resizer.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ads.InterstitialAdManager
import app.ads.AdShowListener
import app.ads.AdErrorInfo
import com.common.ad.AdConfigManager
import adconfig.AdManager

class AppOpenManager : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Kept in the companion so every instance reads and writes one flag; only the show listener
     * changes it.
     */
    companion object {
        @JvmField
        var isAdShowing = false
    }

    @JvmField
    var currentActivity: Activity? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Returning here also skips the preload below, so nothing is loaded while the config gate
        // is closed.
        if (!AdConfigManager.canShowAd("hot_open_insert")) {
            return
        }
        val adUnitId = AdManager.getAdUnitId("hot_open_insert")
        // Any failed check falls through to the preload: for example, an ad already showing, an
        // unloaded unit, or a null currentActivity.
        if (!isAdShowing) {
            if (InterstitialAdManager.isLoaded(adUnitId)) {
                currentActivity?.let {
                    InterstitialAdManager.showAd(it, adUnitId, object : AdShowListener() {
                        // The flag stays true from shown until closed or failed, which blocks a
                        // second show on a quick restart.
                        override fun onAdShown() { isAdShowing = true }
                        override fun onAdClosed() { isAdShowing = false }
                        override fun onAdFailedToShow(error: AdErrorInfo) { isAdShowing = false }
                    })
                    // Skips the preload once a show has been requested.
                    return
                }
            }
        }
        // No ad shown now: load one for the next app start
        InterstitialAdManager.preloadAd(AdManager.getAdUnitId("hot_open_insert"), null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Set on both start and resume so the reference follows the visible activity; it is
        // cleared when that activity is destroyed.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check, so destroying an older activity after a newer one has started keeps the
        // newer reference.
        if (currentActivity === activity) currentActivity = null
    }
}
