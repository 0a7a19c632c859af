/*
 * Copies fetched Remote Config values into local storage. The ad and app config strings go to
 * their managers, and the feedback switch and base URL go to MMKV preferences. Blank config
 * strings and an empty base URL are skipped, so the value saved earlier is kept.
 */
package com.bramerel.resizer

import appconfig.AppInfo

import com.common.ad.AdConfigManager

import app.config.RemoteConfigs

import device.MmkvPreferences

/**
 * Remote Config 拉取完成后的处理逻辑，更新本地配置。
 */
object RemoteConfigFetchHandler : (Boolean, Boolean) -> Unit {

    /**
     * 同步远端配置到本地，设置各类开关与基础参数。
     */
    override fun invoke(success: Boolean, activated: Boolean) {
        val adConfigs = RemoteConfigs.getString("remote_ad_configs")
        if (!adConfigs.isBlank()) {
            AdConfigManager.saveConfigs(adConfigs)
        }

        val appConfigs = RemoteConfigs.getString("remote_app_configs")
        if (!appConfigs.isBlank()) {
            AppInfo.saveAppConfigs(appConfigs)
        }

        val enableFeedback = RemoteConfigs.getBoolean("enable_feedback")
        MmkvPreferences.mKv.putBoolean("enable_feedback", enableFeedback)

        val baseUrl = RemoteConfigs.getString("key_base_url")
        if (baseUrl.isNotEmpty()) {
            MmkvPreferences.mKv.putString("key_base_url", baseUrl)
        }
    }
}
