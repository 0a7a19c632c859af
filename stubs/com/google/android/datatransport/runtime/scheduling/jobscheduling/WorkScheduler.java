// Stand-in for Google datatransport's WorkScheduler (not served): schedules the upload of a
// context's events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext context, int attempt);
}
