// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer as
// ResultCompletionHandler reads it: its fields (tag, future, cancellation future, set attempted) are
// not public there.
package concurrent.handler

import androidx.concurrent.futures.ResolvableFuture

/**
 * Has no set, setException or setCancelled, unlike AndroidX's Completer.
 */
class Completer<T> {
    @JvmField var tag: Any? = null
    @JvmField var future: SafeFuture<T>? = null
    @JvmField var cancellationFuture: ResolvableFuture<Void>? = null
    @JvmField var attemptedSetting: Boolean = false

    /** The future handed out; delegate is the future that it resolves. */
    class SafeFuture<T> {
        @JvmField val delegate: ResolvableFuture<T> = ResolvableFuture.create()
    }
}
