package app.crop

import app.ads.AdErrorInfo
import device.AnalyticsLogger
import androidx.datastore.preferences.protobuf.f_2
import com.common.ad.AdConfigManager

class BackInsertAdCallback2(
    private val fragment: ResizeFragment
) : f_2() {
    override fun m() {
        // Counts a shown back interstitial under the "resize_back_insert" key.
        AdConfigManager.incrementShowCount("resize_back_insert")
    }

    // Closes the screen without logging.
    override fun l(errorInfo: AdErrorInfo) {
        // A failed ad must not trap the user, so the screen still closes.
        fragment.requireActivity().finish()
    }

    // Logs the back interstitial event, then closes the screen.
    override fun k() {
        AnalyticsLogger.logEvent("choose_pic_back_insert")
        fragment.requireActivity().finish()
    }
}
