/*
 * A Runnable that, once the handler runs it, resumes the continuation with Unit right there,
 * without another dispatch through HandlerDispatcher.
 */
package app.dispatch

import kotlinx.coroutines.CancellableContinuation
import app.coroutines.CancellableContinuationImpl

internal class DispatchTask(
    continuation: CancellableContinuationImpl<Unit>,
    val context: HandlerDispatcher
) : Runnable {
    val continuation: CancellableContinuation<Unit> = continuation

    override fun run() {
        with(continuation) { this@DispatchTask.context.resumeUndispatched(Unit) }
    }
}
