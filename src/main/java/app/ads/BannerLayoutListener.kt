/*
 * Runs once after the banner container's first layout to insert the AdView at the banner's pixel
 * height and, when ads are enabled, start its request.
 */
package app.ads

import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.config.AdConfig
import com.google.android.gms.ads.AdRequest

class BannerLayoutListener(val owner: BannerAdWrapper) : android.view.ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // 单次执行，避免重复触发
        owner.container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The listener removal above and this flag together keep later layout passes from adding a
        // second AdView.
        if (owner.layoutDone) return
        owner.layoutDone = true

        val container = owner.container
        // Kept hidden until BannerAdListener reports a loaded ad.
        container.visibility = View.GONE
        val adSize = BannerAdWrapper.getAdSize(owner)
        val height = adSize.getHeightInPixels(container.context)
        val logMsg = "adSize w ${adSize.width}, h ${adSize.height}, hPixel $height"
        AdConfig.adContext?.logger?.let { Log.i("BannerAdWrapper", logMsg) }

        val adViewHolder = owner.adViewHolder
        // 将 AdView 加入容器
        container.addView(adViewHolder.value, ViewGroup.LayoutParams.MATCH_PARENT, height)

        // 覆盖容器高度
        val lp = container.layoutParams
        // The container is forced to the banner height so its slot matches the ad.
        lp.height = height
        container.layoutParams = lp

        val adView = adViewHolder.value
        // With ads disabled the AdView stays unloaded and the container remains GONE.
        if (AdConfig.adsEnabled) {
            adView.setAdUnitId(owner.adUnitId)
            val req = AdRequest.Builder().build()
            adView.setAdSize(BannerAdWrapper.getAdSize(owner))
            adView.setAdListener(BannerAdListener(owner))
            adView.loadAd(req)
        }
    }
}
