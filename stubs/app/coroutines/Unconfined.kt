// Stand-in for kotlinx-coroutines' internal Unconfined dispatcher, the one dispatcher the
// CoroutineDispatcher copy never asks to dispatch: it runs the block in place.
package app.coroutines

import kotlin.coroutines.CoroutineContext

object Unconfined : CoroutineDispatcher() {
    /**
     * Runs the block. kotlinx throws here outside yield.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        block.run()
    }
}
