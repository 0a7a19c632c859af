/*
 * Holds a banner slot tied to a lifecycle: the constructor registers a lifecycle observer and a
 * one-shot layout listener, and that listener builds, sizes and loads the AdView once the
 * container is laid out, setting layoutDone.
 */
package app.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.ads.zzcbg
import com.jalmezo.ads.BannerLifecycleObserver
import com.google.android.gms.ads.AdSize

class BannerAdWrapper(
    val lifecycleOwner: LifecycleOwner,
    container: FrameLayout,
    val adUnitId: String
) {

    val container: ViewGroup = container

    /**
     * The AdView is created on the first access to value, from the container's context.
     */
    val adViewHolder = lazy {
        AdView(container.context)
    }
    var layoutDone = false

    init {
        lifecycleOwner.lifecycle.addObserver(BannerLifecycleObserver(this))
        container.viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(this))
    }

    companion object {

        fun runIfLaidOut(wrapper: BannerAdWrapper, block: () -> Unit) {
            if (wrapper.layoutDone) {
                block()
            }
        }

        fun getAdView(wrapper: BannerAdWrapper): AdView {
            return wrapper.adViewHolder.value
        }

        fun getAdSize(wrapper: BannerAdWrapper): AdSize {
            val c = wrapper.container
            // Screen width in dp, truncated: 1080 px at density 2.75 gives 392.
            val widthDp = (c.context.resources.displayMetrics.widthPixels / c.context.resources.displayMetrics.density).toInt()
            // 按屏幕宽度（dp）计算横幅尺寸
            val adSize = zzcbg.zzc(c.context, widthDp, 50, 0)
            adSize.isAnchoredAdaptive = true
            return adSize
        }
    }
}
