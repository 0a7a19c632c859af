/*
 * Holds a native ad slot. Work is posted to the container's queue, a load task is posted on
 * refresh when ads are enabled, and destroy releases the template's native ad.
 */
package app.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import app.config.AdConfig
import app.tasks.PostedRunnable
import style.TemplateStyles
import com.jalmezo.ads.nativead.TemplateView
import com.google.android.gms.ads.AdLoader

class NativeAdWrapper(
    container: FrameLayout,
    val templateType: Int,
    val adId: String,
    val callback: AdLoadListener?
) {

    val container: ViewGroup = container
    var nativeAd: AdLoader? = null
    var templateView: TemplateView? = null
    val styles: TemplateStyles? = null

    init {
        container.post(PostedRunnable(this, 3))
    }

    fun refresh() {
        if (!AdConfig.adsEnabled) return
        container.post(NativeAdLoadTask(this))
    }

    fun destroy() {
        // The template reference is dropped, so a second destroy does nothing.
        templateView?.nativeAd?.destroy()
        templateView = null
    }
}
