// Stand-in for kotlinx-coroutines' internal CancelHandlerBase: a handler invoked with the
// cancellation cause, which may be null; handle is its body.
package app.coroutines

abstract class CancelHandlerBase : (Throwable?) -> Unit {
    abstract fun handle(e: Throwable?)
}
