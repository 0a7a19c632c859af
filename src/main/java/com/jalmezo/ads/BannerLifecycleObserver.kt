package com.jalmezo.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.BannerAdWrapper

/**
 * Forwards host lifecycle events to the banner's ad view, but only through runIfLaidOut.
 */
internal class BannerLifecycleObserver(private val banner: BannerAdWrapper) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> BannerAdWrapper.runIfLaidOut(banner) { BannerAdWrapper.getAdView(banner).pause() }
            Lifecycle.Event.ON_RESUME -> BannerAdWrapper.runIfLaidOut(banner) { BannerAdWrapper.getAdView(banner).resume() }
            // Destroy also goes through runIfLaidOut, so it runs only when that call invokes
            // the block.
            Lifecycle.Event.ON_DESTROY -> BannerAdWrapper.runIfLaidOut(banner) { BannerAdWrapper.getAdView(banner).destroy() }
            else -> {}
        }
    }
}
