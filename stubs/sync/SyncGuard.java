// Stand-in for Google datatransport's SynchronizationGuard (not served) under the decompiled name
// that ListenerHub and ResultHandler implement: a unit of work run under the store's lock.
package sync;

public interface SyncGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
