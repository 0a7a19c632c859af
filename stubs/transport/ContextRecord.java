// Stand-in for Google datatransport's TransportContext (not served): the backend and priority that
// a group of stored events is sent with.
package transport;

public final class ContextRecord {
    public final String backendName;
    public final int priority;

    public ContextRecord(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
