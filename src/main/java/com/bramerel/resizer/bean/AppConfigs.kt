package com.bramerel.resizer.bean

import androidx.annotation.Keep
import y8.b_2

/**
 * Keep stops field names being renamed, since they are matched by name when mapped.
 */
@Keep
data class AppConfigs(
    val isEnableMoreApp: Boolean = false,
    val isAppGroup: Boolean = true,
    val appLink: String = "https://store.example/apps/dev?id=1234567890",
    val appIcon: String? = null,
    val appName: String = "",
    @b_2("appDes")
    val appDescription: String = "",
)
