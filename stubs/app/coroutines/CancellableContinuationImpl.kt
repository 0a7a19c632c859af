// Stand-in for kotlinx-coroutines' internal CancellableContinuationImpl: a
// CancellableContinuation whose detachChild() detaches it from its parent job.
package app.coroutines

import kotlinx.coroutines.CancellableContinuation

abstract class CancellableContinuationImpl<in T> : CancellableContinuation<T> {
    abstract fun detachChild()
}
