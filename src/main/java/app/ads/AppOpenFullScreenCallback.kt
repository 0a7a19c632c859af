package app.ads

import android.util.Log
import app.config.AdConfig
import androidx.datastore.preferences.protobuf.f_2

/**
 * 开屏广告全屏回调——监听展示/关闭事件。
 */
class AppOpenFullScreenCallback(
    callback: f_2?,
    val owner: AppOpenAdHelper
) : j4.i_2() {

    val callback: androidx.datastore.preferences.protobuf.f_2? = callback

    /**
     * On dismissal, the shown ad is dropped so the next show needs a new load.
     */
    override fun a() {
        AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", "onAdDismissedFullScreenContent") }
        owner.loadedAd = null
        owner.showing = false
        callback?.k()
    }

    /**
     * A failed show also drops the ad and clears showing, as dismissal does.
     */
    override fun b(adError: j4.a_2) {
        val info = AdErrorInfo(adError.a, adError.b)
        val msg = "onAdFailedToShowFullScreenContent $info"
        AdConfig.adContext?.logger?.let { Log.i("AppOpenAdHelper", msg) }
        owner.loadedAd = null
        owner.showing = false
        callback?.l(info)
    }

    override fun c() {
        callback?.m()
    }
}
