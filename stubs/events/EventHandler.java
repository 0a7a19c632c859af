// Stand-in for Crashlytics' BreadcrumbHandler (not served) under the decompiled name that
// ListenerHub uses: a receiver of events; it calls no member of it.
package events;

public interface EventHandler {
}
