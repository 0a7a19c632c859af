// Stand-in for Google Mobile Ads' InterstitialAd: no ad service here. A load with an ad unit id
// gives an ad, an empty id a load error. Shown as every FullScreenAd (a test closes the ad by
// idling the main looper).
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.postLoad

class InterstitialAd private constructor() : FullScreenAd() {

    companion object {

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            postLoad(adUnitId, { callback.onAdLoaded(InterstitialAd()) }, callback::onAdFailedToLoad)
        }
    }
}
