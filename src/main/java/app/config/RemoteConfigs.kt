package app.config

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.google.gson.Gson
import remoteconfig.LogCallback

object RemoteConfigs {

    private val gson by lazy {
        Gson()
    }

    private var logCallback: LogCallback? = null

    fun init(callback: LogCallback) {
        logCallback = callback
        FirebaseRemoteConfig.getInstance()
    }

    // Fetches and activates the remote values, then hands the result to onComplete.
    fun fetch(onComplete: (Boolean, Boolean) -> Unit) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { task ->
            logCallback?.log("fetch success: ${task.isSuccessful}")
            onComplete(task.isSuccessful, task.isSuccessful && task.result == true)
        }
    }

    fun getBoolean(key: String): Boolean = FirebaseRemoteConfig.getInstance().getBoolean(key)

    // Reads the active value first and falls back to the defaults, or "" when neither has the key.
    fun getString(key: String): String {
        // Only a hit in the active cache reaches handler.callListeners; values served from the
        // defaults, or the empty fallback, skip that call.
        val handler: ConfigGetParameterHandler = FirebaseRemoteConfig.getInstance().getHandler
        val activeCache: ConfigCacheClient = handler.activatedConfigsCache
        var value = ConfigGetParameterHandler.getStringFromCache(activeCache, key)
        if (value != null) {
            handler.callListeners(ConfigGetParameterHandler.getConfigsFromCache(activeCache), key)
        } else {
            value = ConfigGetParameterHandler.getStringFromCache(handler.defaultConfigsCache, key)
            if (value == null) {
                // Logged only when both lookups miss, so every call with an unknown key logs
                // again.
                Log.w(
                    "FirebaseRemoteConfig",
                    String.format("No value of type '%s' exists for parameter key '%s'.", "String", key)
                )
                value = ""
            }
        }
        return value
    }

}
