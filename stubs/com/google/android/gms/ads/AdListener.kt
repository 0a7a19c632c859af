// Stand-in for Google Mobile Ads' AdListener: the load events of a banner or native ad.
package com.google.android.gms.ads

open class AdListener {

    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(err: LoadAdError) {}
}
