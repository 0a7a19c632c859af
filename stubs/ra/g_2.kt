// Stand-in for kotlinx-coroutines' internal DispatchedContinuation (obfuscated as ra.g_2): a
// continuation that resumes through its dispatcher; x updates its reusable-continuation slot.
package ra

import app.coroutines.CoroutineDispatcher
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class g_2<T>(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val continuation: Continuation<T>
) : Continuation<T> {
    @Volatile
    @JvmField
    var reusable: Any? = null

    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<T>) {
        dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
    }

    companion object {
        @JvmField
        val x: AtomicReferenceFieldUpdater<g_2<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(g_2::class.java, Any::class.java, "reusable")
    }
}
