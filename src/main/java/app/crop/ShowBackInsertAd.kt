/*
 * Shows the back interstitial ad on the fragment's activity, looking up its unit id by the
 * choose_pic_back_insert key and counting each shown ad under that same key.
 */
package app.crop

import adconfig.AdManager
import app.ads.AdShowListener
import app.ads.InterstitialAdManager
import com.common.ad.AdConfigManager

/**
 * 显示返回插屏广告
 */
class ShowBackInsertAd(private val fragment: ResizeFragment) : Function1<Boolean, Unit> {
    override fun invoke(requested: Boolean) {

        InterstitialAdManager.showAd(
            fragment.requireActivity(),
            // 使用离开界面显示插页广告的键值
            AdManager.getAdUnitId("choose_pic_back_insert"),
            object : AdShowListener() {
                override fun onAdShown() {
                    AdConfigManager.incrementShowCount("choose_pic_back_insert")
                }
            })
    }
}
