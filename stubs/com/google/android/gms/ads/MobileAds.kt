// Stand-in for Google Mobile Ads' MobileAds: no ad service here, so starting the SDK has nothing to
// set up; the stand-in ads load without it.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {

    @JvmStatic
    fun initialize(context: Context) {}
}
