// Stand-in for Google Mobile Ads' AdLoader, which loads native ads: no ad service here. loadAd with
// an ad unit id hands the placeholder NativeAd to the forNativeAd listener, then reports loaded; an
// empty id reports a load error.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?
) {

    fun loadAd(request: AdRequest) {
        postLoad(adUnitId, {
            onLoaded?.onNativeAdLoaded(NativeAd(adUnitId))
            listener?.onAdLoaded()
        }, { listener?.onAdFailedToLoad(it) })
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}
