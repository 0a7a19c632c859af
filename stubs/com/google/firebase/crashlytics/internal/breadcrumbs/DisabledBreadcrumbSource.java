// Stand-in for Crashlytics' DisabledBreadcrumbSource (not served): a source that is switched off,
// so a registered handler gets nothing.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public final class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    }
}
