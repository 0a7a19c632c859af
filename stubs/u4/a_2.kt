// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated u4.a_2): no ad service here. A load
// with an ad unit id gives an ad, an empty id a load error. show() puts nothing on screen: it
// reports the ad shown at once, and dismissed on the main looper's next turn (a test closes the ad
// by idling the main looper).
package u4

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.postLoad
import j4.f_2
import j4.i_2

class a_2 private constructor() {

    private var callback: i_2? = null

    fun setFullScreenContentCallback(callback: i_2?) {
        this.callback = callback
    }

    fun show(activity: Activity) {
        callback?.c()
        Handler(Looper.getMainLooper()).post { callback?.a() }
    }

    companion object {

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: f_2, callback: b_2) {
            postLoad(adUnitId, { callback.onAdLoaded(a_2()) }, callback::onAdFailedToLoad)
        }
    }
}
