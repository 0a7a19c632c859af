// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer as the decompiled
// ResultCompletionHandler reads it: its fields (tag, future, cancellation future, set attempted)
// are not public there. a = tag, b = the future handed out, c = the cancellation future,
// d = whether setting was attempted.
package q

import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.concurrent.futures.ResolvableFuture

class b_2<T> {
    @JvmField var a: Any? = null
    @JvmField var b: SafeFuture<T>? = null
    @JvmField var c: ResolvableFuture<Void>? = null
    @JvmField var d: Boolean = false

    /** The future handed out; r is the future that it resolves. */
    class SafeFuture<T> {
        @JvmField val r = Delegate<T>()
    }

    /** n sets the value and o the failure. */
    class Delegate<T> : AbstractResolvableFuture<T>() {
        fun n(value: T?): Boolean = set(value)

        fun o(cause: Throwable): Boolean = setException(cause)
    }
}
