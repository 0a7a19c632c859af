// Stand-in for kotlinx-coroutines' internal CancellableContinuationImpl (also obfuscated as i_2):
// a CancellableContinuation whose p() detaches it from its parent job.
package app.coroutines

import kotlinx.coroutines.CancellableContinuation

abstract class CancellableContinuationImpl<in T> : CancellableContinuation<T> {
    abstract fun p()
}
