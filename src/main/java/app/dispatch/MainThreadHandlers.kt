/*
 * Creates main-looper Handlers whose messages are asynchronous, and builds a HandlerDispatcher on
 * one of them when the object loads.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching turns any failure while building the dispatcher into null instead of failing the
     * object's initialization.
     */
    private val mainDispatcher: AbstractMainDispatcher? = runCatching {
        HandlerDispatcher(createMainHandler(Looper.getMainLooper()))
    }.getOrNull()

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // From API 28 on, the static Handler.createAsync is looked up by reflection and invoked
        // with a null receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }

        // Before API 28, the hidden (Looper, Callback, boolean) constructor is called with no
        // callback and async set to true.
        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )

            return constructor.newInstance(looper, null, true) as Handler
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent, fall back to a plain Handler
            return Handler(looper)
        }
    }

}
