// Stand-in for Google datatransport's ClientHealthMetricsStore (not served): the store of client
// health metrics.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    void resetClientMetrics();
}
