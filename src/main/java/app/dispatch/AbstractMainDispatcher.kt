/*
 * Common base type for main-thread coroutine dispatchers that also support delays.
 */
package app.dispatch

import kotlinx.coroutines.MainCoroutineDispatcher as BaseDispatcher
import app.coroutines.Delay

internal abstract class AbstractMainDispatcher : BaseDispatcher(), Delay
