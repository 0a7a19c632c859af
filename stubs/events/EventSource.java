// Stand-in for Crashlytics' BreadcrumbSource (not served) under the decompiled name that
// ListenerHub implements: a source that hands its events to each registered handler.
package events;

public interface EventSource {
    void onEventAdded(EventHandler handler);
}
