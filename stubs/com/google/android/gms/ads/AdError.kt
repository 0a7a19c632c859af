// Stand-in for Google Mobile Ads' AdError: an error's code and message.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String)
