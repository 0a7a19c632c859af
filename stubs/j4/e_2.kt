// Stand-in for Google Mobile Ads' AdLoader (obfuscated j4.e_2), which loads native ads: no ad
// service here. loadAd with an ad unit id hands the placeholder NativeAd to the forNativeAd
// listener, then reports loaded; an empty id reports a load error. The builder keeps the SDK's
// public names (no caller names them in another form).
package j4

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.postLoad

class e_2 private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: c_2?
) {

    fun loadAd(request: f_2) {
        postLoad(adUnitId, {
            onLoaded?.onNativeAdLoaded(NativeAd(adUnitId))
            listener?.onAdLoaded()
        }, { listener?.onAdFailedToLoad(it) })
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: c_2? = null

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }

        fun withAdListener(listener: c_2) = apply { this.listener = listener }

        fun build() = e_2(adUnitId, onLoaded, listener)
    }
}
