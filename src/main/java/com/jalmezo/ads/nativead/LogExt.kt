package com.jalmezo.ads.nativead

import android.util.Log
import app.config.AdConfig

/** Logs this text under tag when the ad module has a logger. */
internal fun String.logI(tag: String) {
    // The logger only gates output; the text itself goes to Log.i.
    if (AdConfig.adContext?.logger != null) Log.i(tag, this)
}
