package app.crop

import adconfig.RemoteConfig
import androidx.datastore.preferences.protobuf.f_2
import app.ads.InterstitialAdManager
import com.common.ad.AdConfigManager

/**
 * 显示返回插屏广告
 */
class ShowBackInsertAd(private val fragment: ResizeFragment) : Function1<Boolean, Unit> {
    override fun invoke(any: Boolean) {

        InterstitialAdManager.showAd(
            fragment.requireActivity(),
            // 使用离开界面显示插页广告的键值
            RemoteConfig.getAdUnitId("choose_pic_back_insert"),
            object : f_2() {
                override fun m() {
                    // The show count uses the same key as the placement, so both refer to the same
                    // ad slot.
                    AdConfigManager.incrementShowCount("choose_pic_back_insert")
                }
            })
    }
}
