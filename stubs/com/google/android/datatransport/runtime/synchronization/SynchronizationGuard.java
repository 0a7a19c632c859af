// Stand-in for Google datatransport's SynchronizationGuard (not served), whose CriticalSection
// ListenerHub and ResultHandler implement: a unit of work run under the store's lock.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
