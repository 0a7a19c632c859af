// Stand-in for Google Mobile Ads' AdListener (obfuscated j4.c_2): the load events of a banner or
// native ad.
package j4

open class c_2 {

    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(err: j_2) {}
}
