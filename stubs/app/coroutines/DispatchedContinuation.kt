// Stand-in for kotlinx-coroutines' internal DispatchedContinuation: a continuation that resumes
// through its dispatcher; reusableUpdater updates its reusable-continuation slot.
package app.coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class DispatchedContinuation<T>(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val continuation: Continuation<T>
) : Continuation<T> {
    @Volatile
    @JvmField
    var reusable: Any? = null

    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<T>) {
        // Every result goes through dispatch here; kotlinx's resumeWith resumes in place when
        // isDispatchNeeded says no.
        dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
    }

    companion object {
        @JvmField
        val reusableUpdater: AtomicReferenceFieldUpdater<DispatchedContinuation<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation::class.java, Any::class.java, "reusable")
    }
}
