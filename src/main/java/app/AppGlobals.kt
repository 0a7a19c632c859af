package app

import android.content.Context
import android.widget.Toast

/**
 * Holds the application context for code that has no Context of its own, and shows toasts.
 */
object AppGlobals {
    /**
     * Must be assigned before the first read, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context
    var debugMode = false

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
