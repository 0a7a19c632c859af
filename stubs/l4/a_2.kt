// Stand-in for Google Mobile Ads' AppOpenAd (obfuscated l4.a_2) and its AppOpenAdLoadCallback
// (a_2.a_3): no ad service here. A load with an ad unit id gives an ad, an empty id a load error.
// Shown as every FullScreenAd (a test closes the ad by idling the main looper).
package l4

import android.content.Context
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.postLoad
import j4.f_2
import j4.j_2

class a_2 private constructor() : FullScreenAd() {

    abstract class a_3 {

        open fun onAdLoaded(ad: a_2) {}

        open fun onAdFailedToLoad(err: j_2) {}
    }

    companion object {

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: f_2, callback: a_3) {
            postLoad(adUnitId, { callback.onAdLoaded(a_2()) }, callback::onAdFailedToLoad)
        }
    }
}
