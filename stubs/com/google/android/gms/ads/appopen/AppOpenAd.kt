// Stand-in for Google Mobile Ads' AppOpenAd and its AppOpenAdLoadCallback: no ad service here. A
// load with an ad unit id gives an ad, an empty id a load error. Shown as every FullScreenAd (a
// test closes the ad by idling the main looper).
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.postLoad

class AppOpenAd private constructor() : FullScreenAd() {

    abstract class AppOpenAdLoadCallback {

        open fun onAdLoaded(ad: AppOpenAd) {}

        open fun onAdFailedToLoad(err: LoadAdError) {}
    }

    companion object {

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            postLoad(adUnitId, { callback.onAdLoaded(AppOpenAd()) }, callback::onAdFailedToLoad)
        }
    }
}
