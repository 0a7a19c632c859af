/*
 * A coroutine context element registered under ExceptionHandlerKey. Each handleException call
 * reuses a cached lookup of the pre-handler method and forwards the exception, on the current
 * thread, to the handler that method returns.
 */
package app.dispatch

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement as AbstractContextElement
import kotlin.coroutines.CoroutineContext
import app.coroutines.ExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * On API 26 and 27, passes exceptions to the thread's uncaught exception pre-handler,
 * which is obtained by calling Thread.getUncaughtExceptionPreHandler by reflection.
 */
internal class PreHandlerExceptionHandler : AbstractContextElement(ExceptionHandler.ExceptionHandlerKey),
    ExceptionHandler {

    /**
     * Holding this means the lookup has not run yet. Afterwards the field holds the Method or
     * null, so a failed lookup is cached and never retried.
     */
    @Volatile
    private var _preHandler: Any? = this // this: not looked up yet

    private fun checkPreHandler(): Method? {
        val currentPreHandler = _preHandler
        return (if (currentPreHandler !== this)
            currentPreHandler else {
            try {
                val handler = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                // Only a public static method is kept, because it is later invoked with a null
                // receiver.
                if (!Modifier.isPublic(handler.modifiers) || !Modifier.isStatic(handler.modifiers)) null else handler
            } catch (e: Throwable) {
                null
            }.also { _preHandler = it }
        }) as Method?
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Returns at once below API 26 and from API 28 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return

        val handler = checkPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler
        handler?.uncaughtException(Thread.currentThread(), exception)
    }
}
