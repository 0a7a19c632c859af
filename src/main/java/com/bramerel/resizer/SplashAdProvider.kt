package com.bramerel.resizer

import adconfig.RemoteConfig
import app.ads.AppOpenAdHelper

internal object SplashAdProvider : Function0<AppOpenAdHelper> {
    override fun invoke(): AppOpenAdHelper {
        // Test mode uses a fixed ad unit; a missing "splash_open" key yields an empty id rather
        // than null.
        val adId = if (RemoteConfig.isDebug) {
            "ca-app-pub-3940256099942544/3419835294"
        } else {
            RemoteConfig.adIds.value["splash_open"] ?: ""
        }
        return AppOpenAdHelper(adId)
    }
}
