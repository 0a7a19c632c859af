package androidx.datastore.preferences.protobuf

import app.ads.AdErrorInfo

/**
 * An ad load callback: l() the ad loaded, k() it failed.
 */
open class o_2 {
    open fun l() {}

    open fun k(error: AdErrorInfo) {}
}
