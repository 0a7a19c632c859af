/*
 * Holds one ad slot's settings; the defaults leave the slot disabled.
 */
package com.common.ad

import androidx.annotation.Keep

@Keep
data class AdConfigInfo(
    val isEnable: Boolean = false,
    val maxShowTimes: Int = 0,
)
