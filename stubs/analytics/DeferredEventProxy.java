// Stand-in for Crashlytics' AnalyticsDeferredProxy (not served) as ListenerHub reads it: the current
// event source (disabled until analytics arrives) and the handlers registered meanwhile.
package analytics;

import events.DisabledEventSource;
import events.EventHandler;
import events.EventSource;

import java.util.ArrayList;
import java.util.List;

public final class DeferredEventProxy {
    public volatile EventSource source = new DisabledEventSource();
    public final List<EventHandler> pendingHandlers = new ArrayList<>();
}
