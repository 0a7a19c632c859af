// Part of the Google Mobile Ads stand-in (not an SDK class): how every stand-in ad loads. A load
// answers on the main looper's next turn, as the SDK answers asynchronously: an ad unit id that is
// not empty gets a placeholder ad, an empty one fails with ERROR_CODE_INVALID_REQUEST (1).
// FullScreenAd is what the app-open and interstitial stand-ins share: show() puts nothing on
// screen; it reports the ad shown at once, and dismissed on the main looper's next turn.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import j4.i_2
import j4.j_2

internal fun postLoad(adUnitId: String?, loaded: () -> Unit, failed: (j_2) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isNullOrEmpty()) failed(j_2(1, "Invalid request: the ad unit id is empty")) else loaded()
    }
}

abstract class FullScreenAd {

    private var callback: i_2? = null

    fun setFullScreenContentCallback(callback: i_2?) {
        this.callback = callback
    }

    fun show(activity: Activity) {
        callback?.c()
        Handler(Looper.getMainLooper()).post { callback?.a() }
    }
}
