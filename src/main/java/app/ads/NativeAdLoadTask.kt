package app.ads

import com.google.android.gms.ads.AdRequest

/**
 * Posted by NativeAdWrapper.refresh: requests a new native ad for its template.
 */
class NativeAdLoadTask(private val owner: Any, kind: Int) : Runnable {

    override fun run() {
        val wrapper = owner as NativeAdWrapper
        wrapper.nativeAd?.loadAd(AdRequest.Builder().build())
    }
}
