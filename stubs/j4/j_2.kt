// Stand-in for Google Mobile Ads' LoadAdError (obfuscated j4.j_2): why an ad failed to load.
package j4

class j_2(a: Int, b: String) : a_2(a, b)
