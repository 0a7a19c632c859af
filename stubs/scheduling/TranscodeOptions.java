// Stand-in for Google datatransport's Uploader (not served) as ListenerHub's execute() reads it:
// the holder of the client health metrics that it resets.
package scheduling;

public final class TranscodeOptions {
    public final ClientMetrics clientMetrics;

    public TranscodeOptions(ClientMetrics clientMetrics) {
        this.clientMetrics = clientMetrics;
    }

    /** The store of client health metrics (datatransport's ClientHealthMetricsStore). */
    public interface ClientMetrics {
        void reset();
    }
}
