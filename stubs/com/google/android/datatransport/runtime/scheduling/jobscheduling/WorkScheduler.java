// Stand-in for Google datatransport's WorkScheduler (not served): schedules the upload of a
// context's events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import transport.ContextRecord;

public interface WorkScheduler {
    void schedule(ContextRecord context, int attempt);
}
