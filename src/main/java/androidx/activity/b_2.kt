package androidx.activity

import app.ads.NativeAdWrapper

/**
 * Posted by NativeAdWrapper.refresh: requests a new native ad for its template.
 */
class b_2(private val owner: Any, kind: Int) : Runnable {

    override fun run() {
        val wrapper = owner as NativeAdWrapper
        wrapper.nativeAd?.loadAd(j4.f_2(j4.f_2.a_2()))
    }
}
