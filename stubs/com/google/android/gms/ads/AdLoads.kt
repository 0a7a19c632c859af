// Part of the Google Mobile Ads stand-in (not an SDK class): how every stand-in ad loads. A load
// answers on the main looper's next turn, as the SDK answers asynchronously: an ad unit id that is
// not empty gets a placeholder ad, an empty one fails with ERROR_CODE_INVALID_REQUEST.
// FullScreenAd is what the app-open and interstitial stand-ins share: show() puts nothing on
// screen; it reports the ad shown at once, and dismissed on the main looper's next turn.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

internal fun postLoad(adUnitId: String?, loaded: () -> Unit, failed: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isNullOrEmpty()) failed(LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit id is empty")) else loaded()
    }
}

abstract class FullScreenAd {

    private var callback: FullScreenContentCallback? = null

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        this.callback = callback
    }

    fun show(activity: Activity) {
        callback?.onAdShowedFullScreenContent()
        Handler(Looper.getMainLooper()).post { callback?.onAdDismissedFullScreenContent() }
    }
}
