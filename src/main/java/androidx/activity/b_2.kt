package androidx.activity

import app.ads.NativeAdWrapper
import com.google.android.gms.ads.AdRequest

/**
 * Posted by NativeAdWrapper.refresh: requests a new native ad for its template.
 */
class b_2(private val owner: Any, kind: Int) : Runnable {

    override fun run() {
        val wrapper = owner as NativeAdWrapper
        wrapper.nativeAd?.loadAd(AdRequest.Builder().build())
    }
}
