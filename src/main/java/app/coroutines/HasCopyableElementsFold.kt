package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement

/**
 * Step for CoroutineContext.fold; once any element is a CopyableThreadContextElement, the result stays true.
 */
val HasCopyableElementsFold: (Boolean, CoroutineContext.Element) -> Boolean = { acc, element ->
    acc || element is CopyableThreadContextElement<*>
}
