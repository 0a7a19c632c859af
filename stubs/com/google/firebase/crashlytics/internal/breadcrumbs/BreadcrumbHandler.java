// Stand-in for Crashlytics' BreadcrumbHandler (not served): a receiver of breadcrumbs; ListenerHub
// calls no member of it.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
}
