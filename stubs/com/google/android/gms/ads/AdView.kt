// Stand-in for Google Mobile Ads' banner AdView: no ad service here. A load with an ad unit id
// shows a placeholder, the text "Ad", and reports loaded; an empty id reports a load error.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {

    private var adUnitId: String? = null
    private var listener: AdListener? = null
    private var destroyed = false

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    /** The placeholder takes the size of the container it is added to. */
    fun setAdSize(adSize: AdSize) {}

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    /**
     * Unlike the SDK's AdView, which throws IllegalStateException when no ad size was set, this
     * loads without one.
     */
    fun loadAd(request: AdRequest) {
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
