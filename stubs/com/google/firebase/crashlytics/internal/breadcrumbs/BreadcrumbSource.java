// Stand-in for Crashlytics' BreadcrumbSource (not served), which ListenerHub implements: a source
// that hands its breadcrumbs to each registered handler.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
