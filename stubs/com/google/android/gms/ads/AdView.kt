// Stand-in for Google Mobile Ads' banner AdView: no ad service here. A load (b) with an ad unit id
// shows a placeholder, the text "Ad", and reports loaded; an empty id reports a load error.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import j4.c_2
import j4.f_2
import j4.g_2

class AdView(context: Context) : FrameLayout(context) {

    private var adUnitId: String? = null
    private var listener: c_2? = null
    private var destroyed = false

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    /** The placeholder takes the size of the container it is added to. */
    fun setAdSize(adSize: g_2) {}

    fun setAdListener(listener: c_2) {
        this.listener = listener
    }

    /** loadAd */
    fun b(request: f_2) {
        postLoad(adUnitId, {
            if (!destroyed) {
                removeAllViews()
                addView(TextView(context).apply {
                    text = "Ad"
                    gravity = Gravity.CENTER
                    setTextColor(Color.BLACK)
                    setBackgroundColor(Color.LTGRAY)
                }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                listener?.onAdLoaded()
            }
        }, { if (!destroyed) listener?.onAdFailedToLoad(it) })
    }

    /** A placeholder has nothing to pause. */
    fun pause() {}

    fun resume() {}

    fun destroy() {
        destroyed = true
        removeAllViews()
    }
}
