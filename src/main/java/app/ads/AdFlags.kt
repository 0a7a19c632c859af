/*
 * Holds one process-wide atomic flag, false until ads are initialized.
 */
package app.ads

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告模块全局标志。
 */
object AdFlags {

    val adsInitialized = AtomicBoolean(false)
}
