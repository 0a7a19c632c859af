package androidx.datastore.preferences.protobuf

import app.ads.AdErrorInfo

/**
 * A full-screen ad callback: k() the ad was dismissed, l() it failed to show, m() it was shown.
 */
open class f_2 {
    open fun k() {}

    open fun l(error: AdErrorInfo) {}

    open fun m() {}
}
