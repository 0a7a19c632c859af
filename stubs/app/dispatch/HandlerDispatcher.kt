// Stand-in for kotlinx-coroutines-android's internal HandlerContext: the main dispatcher that
// posts each block to its Handler.
package app.dispatch

import android.os.Handler
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

internal class HandlerDispatcher(@JvmField val handler: Handler) : AbstractMainDispatcher() {
    /**
     * Returns itself. kotlinx's immediate dispatcher skips posting on the main thread.
     */
    override val immediate: MainCoroutineDispatcher
        get() = this

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
