/*
 * A context element with no data, found in a CoroutineContext by its companion key.
 */
package app.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineElement : AbstractCoroutineContextElement(CoroutineElementKey) {
    companion object CoroutineElementKey: CoroutineContext.Key<CoroutineElement>
}
