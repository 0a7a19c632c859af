package concurrent.handler

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import q.b_2

class ResultCompletionHandler(
    private val holder: b_2<Any>,
    private val deferred: Deferred<Any>
) : (Throwable?) -> Unit {

    /**
     * Every branch sets d before touching the handle, so d is true even when b is null or the call
     * on r returns false.
     */
    override fun invoke(cause: Throwable?) {
        if (cause == null) {
            // Case 1: Normal completion, safely grab the result.
            val result = deferred.getCompleted()
            holder.d = true
            val readyHandle = holder.b
            // The three references are cleared only when the call on r returns true; otherwise
            // they stay set for a later attempt.
            if (readyHandle != null && readyHandle.r.n(result)) {
                holder.a = null
                holder.b = null
                holder.c = null
            }
        } else if (cause is CancellationException) {
            // Case 2: The deferred task was cancelled. Directly complete the ListenableFuture's cancellation.
            holder.d = true
            val readyHandle = holder.b
            if (readyHandle != null && readyHandle.r.cancel(true)) {
                // Release the completer's references once the future is resolved.
                holder.a = null
                holder.b = null
                holder.c = null
            }
        } else {
            // Case 3: The deferred task threw an exception. Directly propagate it to the ListenableFuture.
            holder.d = true
            val readyHandle = holder.b
            if (readyHandle != null && readyHandle.r.o(cause)) {
                // Release the completer's references once the future is resolved.
                holder.a = null
                holder.b = null
                holder.c = null
            }
        }
    }
}
