package app.ads

/**
 * A full-screen ad callback: the ad was closed, failed to show, or was shown.
 */
open class AdShowListener {
    /**
     * The defaults do nothing, so a subclass overrides only the callbacks it needs.
     */
    open fun onAdClosed() {}

    open fun onAdFailedToShow(error: AdErrorInfo) {}

    open fun onAdShown() {}
}
