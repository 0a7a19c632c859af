// Stand-in for Google datatransport's WorkInitializer (not served) as ResultHandler's execute()
// reads it: the event store and the scheduler that each active context is handed to.
package scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class TaskQueue {
    public final EventStore store;
    public final Scheduler scheduler;

    public TaskQueue(EventStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    /** Schedules the upload of a context's events (datatransport's WorkScheduler). */
    public interface Scheduler {
        void schedule(TransportContext context, int attempt);
    }
}
