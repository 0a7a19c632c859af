package core

import device.MmkvPreferences

/**
 * The ad module's handle: the logger of AdContext, and the consent check of the splash.
 */
object AdHandle {

    /** With ads removed for good, no ads are requested, so consent is not asked. */
    fun shouldSkipConsent(): Boolean = MmkvPreferences.getBoolean("is_enable_remove_ad_forever")
}
