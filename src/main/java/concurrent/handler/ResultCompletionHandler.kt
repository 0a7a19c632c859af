package concurrent.handler

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

class ResultCompletionHandler(
    private val completer: Completer<Any>,
    private val deferred: Deferred<Any>
) : (Throwable?) -> Unit {

    /**
     * Every branch sets attemptedSetting before touching the handle, so attemptedSetting is true
     * even when future is null or the call on its delegate returns false.
     */
    override fun invoke(cause: Throwable?) {
        if (cause == null) {
            // Case 1: Normal completion, safely grab the result.
            val result = deferred.getCompleted()
            completer.attemptedSetting = true
            val future = completer.future
            // The three references are cleared only when the call on the delegate returns true;
            // otherwise they stay set for a later attempt.
            if (future != null && future.delegate.set(result)) {
                completer.tag = null
                completer.future = null
                completer.cancellationFuture = null
            }
        } else if (cause is CancellationException) {
            // Case 2: The deferred task was cancelled. Directly complete the ListenableFuture's cancellation.
            completer.attemptedSetting = true
            val future = completer.future
            if (future != null && future.delegate.cancel(true)) {
                // Release the completer's references once the future is resolved.
                completer.tag = null
                completer.future = null
                completer.cancellationFuture = null
            }
        } else {
            // Case 3: The deferred task threw an exception. Directly propagate it to the ListenableFuture.
            completer.attemptedSetting = true
            val future = completer.future
            if (future != null && future.delegate.setException(cause)) {
                // Release the completer's references once the future is resolved.
                completer.tag = null
                completer.future = null
                completer.cancellationFuture = null
            }
        }
    }
}
