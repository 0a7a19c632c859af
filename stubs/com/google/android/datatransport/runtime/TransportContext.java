// Stand-in for Google datatransport's TransportContext (not served): the backend and priority that
// a group of stored events is sent with.
package com.google.android.datatransport.runtime;

public final class TransportContext {
    public final String backendName;
    public final int priority;

    public TransportContext(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
