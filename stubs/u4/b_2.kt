// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (obfuscated u4.b_2).
package u4

import j4.j_2

abstract class b_2 {

    open fun onAdLoaded(ad: a_2) {}

    open fun onAdFailedToLoad(err: j_2) {}
}
