/*
 * Acts as the coroutine context's ContinuationInterceptor. Each intercepted continuation is
 * wrapped in a DispatchedContinuation tied to this dispatcher, and subclasses run blocks through
 * dispatch. Lookups and removals go through polymorphic keys, so the element answers to both
 * ContinuationInterceptor and CoroutineDispatcherKey. Releasing a continuation waits out any
 * claim, then detaches a CancellableContinuationImpl held in its reusable slot.
 */
package app.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey
import app.coroutines.CancellableContinuationImpl

@OptIn(ExperimentalStdlibApi::class)
abstract class CoroutineDispatcher:
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Every dispatcher except Unconfined asks to dispatch; subclasses may override this.
     */
    open fun isDispatchNeeded(): Boolean {
        return this !is Unconfined
    }

    /**
     * A lookup by either ContinuationInterceptor or CoroutineDispatcherKey returns this element.
     */
    final override fun <E: CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        getPolymorphicElement(key)

    /**
     * Removing by either key drops this element from the context.
     */
    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        minusPolymorphicKey(key)

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // Throws ClassCastException for any continuation not made by interceptContinuation.
        val dispatched = continuation as DispatchedContinuation<*>
        // spin until the reusable continuation is no longer claimed
        while (DispatchedContinuation.reusableUpdater.get(dispatched) === REUSABLE_CLAIMED) {
        }
        (DispatchedContinuation.reusableUpdater.get(dispatched) as? CancellableContinuationImpl<*>)?.detachChild()
    }

    override fun toString(): String = javaClass.simpleName + "@" + hexAddress(this)

    /**
     * The cast lambda makes context[CoroutineDispatcherKey] return null when the interceptor is
     * not a CoroutineDispatcher.
     */
    companion object CoroutineDispatcherKey:
        AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
            ContinuationInterceptor, { element -> element as? CoroutineDispatcher })
}
