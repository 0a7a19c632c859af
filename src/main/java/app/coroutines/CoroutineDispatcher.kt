package app.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey
import app.coroutines.d0_2
import app.coroutines.CancellableContinuationImpl
import app.coroutines.t1_2

/**
 * Registered under ContinuationInterceptor, so a context holds at most one dispatcher or
 * interceptor.
 */
@OptIn(ExperimentalStdlibApi::class)
abstract class CoroutineDispatcher:
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Every dispatcher except t1_2 instances asks to dispatch; subclasses may override this.
     */
    open fun isDispatchNeeded(): Boolean {
        return this !is t1_2
    }

    /**
     * Polymorphic lookup lets both ContinuationInterceptor and CoroutineDispatcherKey find this
     * element.
     */
    final override fun <E: CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        getPolymorphicElement(key)

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        minusPolymorphicKey(key)

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    /**
     * Expects a continuation built by interceptContinuation; any other type throws
     * ClassCastException.
     */
    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        val dispatched = continuation as DispatchedContinuation<*>
        // spin until the reusable continuation is no longer claimed
        while (DispatchedContinuation.reusableUpdater.get(dispatched) === REUSABLE_CLAIMED) {
        }
        (DispatchedContinuation.reusableUpdater.get(dispatched) as? CancellableContinuationImpl<*>)?.p()
    }

    override fun toString(): String = javaClass.simpleName + "@" + d0_2.a(this)

    /**
     * Subkey that matches only CoroutineDispatcher instances stored under ContinuationInterceptor.
     */
    companion object CoroutineDispatcherKey:
        AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
            ContinuationInterceptor, { element -> element as? CoroutineDispatcher })
}
