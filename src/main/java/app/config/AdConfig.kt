package app.config

import app.ads.AdContext

/**
 * What the ad classes need: a context and logger, and whether ads may be requested. Set when the
 * ads SDK starts (adconfig.AdManager.initialize).
 */
object AdConfig {
    /**
     * Null until initialize runs, and adsEnabled stays false until then as well.
     */
    var adContext: AdContext? = null
    var adsEnabled = false
}
