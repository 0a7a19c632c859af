// Stand-in for Google Mobile Ads' FullScreenContentCallback (obfuscated j4.i_2): a() the ad was
// dismissed, b() it failed to show, c() it was shown.
package j4

open class i_2 {

    open fun a() {}

    open fun b(adError: a_2) {}

    open fun c() {}
}
