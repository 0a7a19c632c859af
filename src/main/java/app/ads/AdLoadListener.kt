package app.ads

/**
 * An ad load callback: the ad loaded, or it failed.
 */
open class AdLoadListener {
    /**
     * The defaults do nothing, so a subclass overrides only the callbacks it needs.
     */
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: AdErrorInfo) {}
}
