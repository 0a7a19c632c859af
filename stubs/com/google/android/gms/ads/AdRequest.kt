// Stand-in for Google Mobile Ads' AdRequest and its Builder. The stand-in ads need nothing from a
// request.
package com.google.android.gms.ads

class AdRequest private constructor(builder: Builder) {

    class Builder {

        fun build() = AdRequest(this)
    }

    companion object {

        const val ERROR_CODE_INVALID_REQUEST = 1
    }
}
