package app.ads

import com.google.android.gms.ads.AdRequest

/**
 * Posted by NativeAdWrapper.refresh: requests a new native ad for its template.
 */
class NativeAdLoadTask(private val wrapper: NativeAdWrapper) : Runnable {

    override fun run() {
        // This does nothing while the wrapper has no nativeAd, and each run builds a fresh
        // request.
        wrapper.nativeAd?.loadAd(AdRequest.Builder().build())
    }
}
