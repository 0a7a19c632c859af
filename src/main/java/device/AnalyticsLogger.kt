/*
 * Writes analytics events to the Android log under one tag. logEventOnce keeps an in-memory set,
 * so a name is logged at most once while this object lives, and the three helpers each fix the
 * key.
 */
package device

import android.util.Log

/**
 * Event logging: each event is written to the log.
 */
object AnalyticsLogger {
    private const val TAG = "AnalyticsLogger"
    private val loggedOnce = mutableSetOf<String>()

    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, key: String? = null, value: String? = null, params: Map<String, String>? = null) {
        // The key goes in first, and a params entry with the same key replaces it.
        val all = LinkedHashMap<String, String>()
        if (key != null && value != null) all[key] = value
        params?.let { all.putAll(it) }
        Log.i(TAG, if (all.isEmpty()) name else "$name $all")
    }

    @JvmStatic
    fun logEventOnce(name: String) {
        if (loggedOnce.add(name)) logEvent(name)
    }

    fun logShowEvent(name: String) = logEvent("show", "page", name)

    fun logPage(name: String) = logEvent("page", "page", name)

    fun logIntent(name: String) = logEvent("intent", "type", name)
}
