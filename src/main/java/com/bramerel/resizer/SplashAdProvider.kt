/*
 * Builds the app-open ad helper for the splash: a fixed hard-coded ID in debug, otherwise the
 * configured "splash_open" ID.
 */
package com.bramerel.resizer

import adconfig.AdManager
import app.ads.AppOpenAdHelper

internal object SplashAdProvider : Function0<AppOpenAdHelper> {
    override fun invoke(): AppOpenAdHelper {
        val adId = if (AdManager.isDebug) {
            "ca-app-pub-3940256099942544/3419835294"
        } else {
            // A missing config entry yields an empty ID.
            AdManager.adIds.value["splash_open"] ?: ""
        }
        return AppOpenAdHelper(adId)
    }
}
