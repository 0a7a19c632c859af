package app.coroutines

import kotlin.coroutines.CoroutineContext
import app.coroutines.v_2

/**
 * Step for CoroutineContext.fold; once any element is a v_2, the result stays true.
 */
val HasJobFold: (Boolean, CoroutineContext.Element) -> Boolean = { acc, element ->
    acc || element is v_2
}
