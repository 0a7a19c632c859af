// Stand-in for Google Mobile Ads' NativeAdView: the layout that holds a native ad's asset views.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var storeView: View? = null
    var advertiserView: View? = null
    var starRatingView: View? = null
    var mediaView: MediaView? = null

    /** The placeholder ad records no impressions or clicks, so it needs nothing from the view. */
    fun setNativeAd(nativeAd: NativeAd) {}
}
