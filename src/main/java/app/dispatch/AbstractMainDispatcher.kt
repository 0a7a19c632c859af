package app.dispatch

import app.coroutines.BaseDispatcher
import app.coroutines.Delay

/**
 * Joins BaseDispatcher with Delay. HandlerDispatcher is the implementation MainThreadHandlers
 * creates.
 */
internal abstract class AbstractMainDispatcher : BaseDispatcher(), Delay
