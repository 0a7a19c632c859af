// Stand-in for a library's task queue under the decompiled name that DispatchRunnable uses: a task's
// Exception goes through the queue's error handler to the queue's onError.
package app.tasks;

import android.util.Log;

public class TaskQueue {
    public void onError(Exception e) {
        Log.e("TaskQueue", "Task failed", e);
    }

    public interface ErrorHandler {
    }

    /** The error handler that reports to its owning queue. */
    public static final class QueueErrorHandler implements ErrorHandler {
        private final TaskQueue owner;

        public QueueErrorHandler(TaskQueue owner) {
            this.owner = owner;
        }

        public TaskQueue getOwner() {
            return owner;
        }
    }
}
