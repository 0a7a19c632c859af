/*
 * A cancellation callback that removes the DispatchTask from the dispatcher's handler, so a resume
 * that is still queued does not run.
 */
package app.dispatch

import kotlin.jvm.internal.Lambda

internal class RemoveCallbackFunction(
    val dispatcher: HandlerDispatcher,
    task: DispatchTask
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    val task: Runnable = task

    override fun invoke(cause: Throwable?): Unit {
        dispatcher.handler.removeCallbacks(task)
    }
}
