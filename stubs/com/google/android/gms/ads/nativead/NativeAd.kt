// Stand-in for Google Mobile Ads' NativeAd: no ad service here. The placeholder native ad has a
// headline ("Ad"), a body and a call to action; it has no store, advertiser, rating or icon.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

class NativeAd internal constructor(adUnitId: String) {

    val headline: String? = "Ad"
    val body: String? = "Placeholder ad for $adUnitId"
    val callToAction: String? = "Open"
    val store: String? = null
    val advertiser: String? = null
    val starRating: Double? = null
    val icon: Image? = null

    /** A placeholder holds no resources. */
    fun destroy() {}

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
