// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated u4.a_2): no ad service here. A load
// with an ad unit id gives an ad, an empty id a load error. Shown as every FullScreenAd (a
// test closes the ad by idling the main looper).
package u4

import android.content.Context
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.postLoad
import j4.f_2

class a_2 private constructor() : FullScreenAd() {

    companion object {

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: f_2, callback: b_2) {
            postLoad(adUnitId, { callback.onAdLoaded(a_2()) }, callback::onAdFailedToLoad)
        }
    }
}
