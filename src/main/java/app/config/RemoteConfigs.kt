package app.config

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.gson.Gson
import remoteconfig.LogCallback
import t8.i_2

object RemoteConfigs {

    const val DEFAULT_VALUE = 0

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
        // Only a hit in the active cache reaches handler.b; values served from the defaults, or
        // the empty fallback, skip that call.
        val handler: i_2 = FirebaseRemoteConfig.getInstance().f
        val activeCache: ConfigCacheClient = handler.c
        var value = i_2.d(activeCache, key)
        if (value != null) {
            handler.b(i_2.c(activeCache), key)
        } else {
            value = i_2.d(handler.d, key)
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
