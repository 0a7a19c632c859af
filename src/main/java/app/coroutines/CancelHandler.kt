package app.coroutines

/**
 * Adapts a plain lambda to CancelHandlerBase; invoke and handle both pass the cause, which may be
 * null.
 */
class CancelHandler(
    @JvmField val handler: (Throwable?) -> Unit
) : CancelHandlerBase() {
    override fun handle(e: Throwable?) {
        handler(e)
    }

    override fun invoke(e: Throwable?) {
        handle(e)
    }

    override fun toString(): String = "InvokeOnCancel[${handler.javaClass.simpleName}@${hexAddress(this)}]"
}
