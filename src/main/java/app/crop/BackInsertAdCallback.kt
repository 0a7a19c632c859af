package app.crop

import app.ads.AdErrorInfo
import app.ads.AdShowListener
import device.AnalyticsLogger
import com.common.ad.AdConfigManager

/**
 * The activity finishes when the back interstitial closes or fails to show. Being shown only
 * counts it.
 */
class BackInsertAdCallback(
    private val fragment: ResizeFragment
) : AdShowListener() {
    override fun onAdShown() {
        // Counts a shown back interstitial under the "resize_back_insert" key.
        AdConfigManager.incrementShowCount("resize_back_insert")
    }

    // Closes the screen without logging.
    override fun onAdFailedToShow(errorInfo: AdErrorInfo) {
        // A failed ad must not trap the user, so the screen still closes.
        fragment.requireActivity().finish()
    }

    // Logs the back interstitial event, then closes the screen.
    override fun onAdClosed() {
        AnalyticsLogger.logEvent("choose_pic_back_insert")
        fragment.requireActivity().finish()
    }
}
