/*
 * Context element for handling a coroutine exception, looked up by ExceptionHandlerKey; handling
 * may throw either declared reflection exception.
 */
package app.coroutines

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

public interface ExceptionHandler : CoroutineContext.Element {
    public companion object ExceptionHandlerKey:
        CoroutineContext.Key<ExceptionHandler>

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    public fun handleException(context: CoroutineContext, exception: Throwable)
}
