/*
 * These are configuration fields that Gson fills by reflection. Defaults apply to absent JSON
 * keys, and JSON "appDes" maps to appDescription.
 */
package com.bramerel.resizer.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppConfigs(
    val isEnableMoreApp: Boolean = false,
    val isAppGroup: Boolean = true,
    val appLink: String = "https://store.example/apps/dev?id=1234567890",
    val appIcon: String? = null,
    val appName: String = "",
    @SerializedName("appDes")
    val appDescription: String = "",
)
