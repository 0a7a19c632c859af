package app.coroutines

import app.coroutines.f_2

/**
 * Adapts a plain lambda to f_2; invoke and d both pass the cause, which may be null.
 */
class CancelHandler(
    @JvmField val handler: (Throwable?) -> Unit
) : f_2() {
    override fun d(e: Throwable?) {
        handler(e)
    }

    override fun invoke(e: Throwable?) {
        d(e)
    }

    override fun toString(): String = "InvokeOnCancel[${handler.javaClass.simpleName}@${hexAddress(this)}]"
}
