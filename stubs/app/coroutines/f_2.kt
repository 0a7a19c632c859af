// Stand-in for kotlinx-coroutines' internal CancelHandler base (obfuscated as f_2): a handler
// invoked with the cancellation cause, which may be null.
package app.coroutines

abstract class f_2 : (Throwable?) -> Unit {
    abstract fun d(e: Throwable?)
}
