package app.crop

import android.util.Log
import com.common.ad.AdConfigManager
import com.bramerel.resizer.SplashActivity
import app.ads.AdErrorInfo
import app.ads.AdLoadListener
import app.ads.AppOpenFullScreenCallback
import app.ads.AdShowListener
import app.config.AdConfig

/**
 * 开屏广告回调
 */
class SplashAdCallback(
    private val activity: SplashActivity
) : AdLoadListener() {
    /**
     * Once the timeout has already opened the main screen, a late ad is ignored.
     */
    override fun onAdLoaded() {
        if (activity.timedOut) {
            return
        }
        // 标记广告已成功展示
        activity.adShown = true

        // 取消超时任务
        activity.splashTimerLazy.value.cancel()

        // Reading value creates the ad helper on first use.
        val appOpenAdHelper = activity.splashAdLazy.value

        // 定义广告关闭后的回调逻辑
        val fullScreenCallback = object : AdShowListener() {
            override fun onAdClosed() {
                // 广告关闭后启动主界面
                activity.openMainActivity()
            }

            override fun onAdFailedToShow(error: AdErrorInfo) {
                // 广告展示失败，也启动主界面
                activity.openMainActivity()
            }
        }

        // 尝试展示开屏广告
        appOpenAdHelper.let { helper ->
            // 如果当前无广告显示
            if (!helper.showing) {
                if (!helper.isAdAvailable()) {
                    // With nothing cached yet, a load is started for later and the main screen
                    // opens now, since nothing is shown.
                    helper.loadAd(activity, null)
                    activity.openMainActivity()
                } else {
                    val msg = "showAdIfAvailable adId ${helper.adId}"
                    if (AdConfig.adContext?.logger != null) {
                        Log.i("AppOpenAdHelper", msg)
                    }
                    helper.loadedAd?.setFullScreenContentCallback(
                        AppOpenFullScreenCallback(
                            fullScreenCallback,
                            helper
                        )
                    )
                    helper.loadedAd?.show(activity)
                    // Marked showing right after show, so a second callback in the meantime takes
                    // the skip branch.
                    helper.showing = true
                }
            }
        }

        // 广告展示广告统计
        AdConfigManager.incrementShowCount("splash_open")
    }

    override fun onAdFailedToLoad(error: AdErrorInfo) {
        // The timeout opens the main screen itself once it has fired; otherwise it is stopped so
        // the main screen opens once.
        if (activity.timedOut) return
        activity.splashTimerLazy.value.cancel()
        // 广告加载失败，直接启动主界面
        activity.openMainActivity()
    }
}
