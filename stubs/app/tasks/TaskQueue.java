// Stand-in for a library's task queue as DispatchRunnable and ActionRunnable use it: its executor
// runs the queue's processing; a task's Exception goes through the queue's error handler to the
// queue's onError. No task is ever queued here.
package app.tasks;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskQueue {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public void processNextTask() {
    }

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
