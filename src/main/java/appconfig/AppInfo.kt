/*
 * Caches the remote settings parsed from JSON in memory and in MMKV; getConfigs reads memory
 * first, then the saved JSON, then defaults.
 */
package appconfig

import com.bramerel.resizer.bean.AppConfigs
import com.google.gson.Gson
import device.MmkvPreferences

/**
 * The remote "remote_app_configs" settings, kept in MMKV between starts.
 */
object AppInfo {
    private var configs: AppConfigs? = null

    fun saveAppConfigs(json: String) {
        try {
            // A parse exception skips the save and keeps the previous cache.
            configs = Gson().fromJson(json, AppConfigs::class.java)
            MmkvPreferences.mKv.putString("remote_app_configs", json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getConfigs(): AppConfigs {
        configs?.let { return it }
        val saved = MmkvPreferences.mKv.getString("remote_app_configs", "") ?: ""
        // The saved JSON is parsed again on every call, because the result is not stored in
        // configs.
        return (if (saved.isBlank()) null else Gson().fromJson(saved, AppConfigs::class.java))
            ?: AppConfigs()
    }
}
