// Stand-in for Google Mobile Ads' AdError (obfuscated j4.a_2): an error's code and message.
package j4

open class a_2(val a: Int, val b: String)
