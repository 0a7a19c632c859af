// Stand-in for Crashlytics' DisabledBreadcrumbSource (not served): a source that is switched off,
// so a registered handler gets nothing.
package events;

public final class DisabledEventSource implements EventSource {
    @Override
    public void onEventAdded(EventHandler handler) {
    }
}
