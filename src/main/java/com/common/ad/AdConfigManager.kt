/*
 * Decides whether an ad slot may show, using a JSON map of slot configs that is held in memory and
 * persisted in MMKV, plus a per-slot show counter whose key includes the current day. saveConfigs
 * parses and stores the JSON, and canShowAd reloads the persisted copy when the in-memory map is
 * empty. It then checks the forever-remove flag, the slot's enable flag and its daily cap.
 * incrementShowCount must be called after each display for the cap to count it.
 */
package com.common.ad

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import device.MmkvPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AdConfigManager {
    private val gson by lazy { Gson() }
    private var adConfigs = hashMapOf<String, AdConfigInfo>()
    /**
     * Formatted on each use, so the "yyyyMMdd" day follows the date while the process lives.
     */
    private val dateKey get() = run {
        val date = Date()
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        sdf.format(date)
    }

    fun incrementShowCount(adKey: String) {
        val key = "${adKey}_${dateKey}_show"
        val newCount = getShowCount(adKey) + 1
        MmkvPreferences.putInt(key, newCount)
    }

    private fun getShowCount(adKey: String): Int {
        val key = "${adKey}_${dateKey}_show"
        return MmkvPreferences.getInt(key)
    }

    fun saveConfigs(configs: String) {
        try {
            if (configs.isBlank()) return
            val type = object : TypeToken<HashMap<String, AdConfigInfo>>() {}.type
            // Malformed JSON throws here and is swallowed, so the previous map and the persisted
            // copy stay unchanged.
            adConfigs = gson.fromJson<HashMap<String, AdConfigInfo>>(configs, type)
            MmkvPreferences.putString("remote_ad_configs", configs)
        } catch (e: Exception) {
        }
    }

    /**
     * 检查某个广告位是否可以展示
     */
    fun canShowAd(adKey: String): Boolean {
        if (adConfigs.isEmpty()) {
            MmkvPreferences.getString("remote_ad_configs", "").let {
                if (!it.isBlank()) saveConfigs(it)
            }
        }
        // An unknown slot falls back to the defaults, which are disabled, so it is refused.
        val config = adConfigs[adKey] ?: AdConfigInfo()
        // 永久去广告，返回false
        if (MmkvPreferences.getBoolean("is_enable_remove_ad_forever")) return false
        when {
            !config.isEnable -> return false
            // -1 lifts the cap; with a cap of 3 and 3 shows today the slot is refused, and a fresh
            // day key starts again at 0.
            config.maxShowTimes != -1 && getShowCount(adKey) >= config.maxShowTimes -> return false
        }
        return true
    }
}
