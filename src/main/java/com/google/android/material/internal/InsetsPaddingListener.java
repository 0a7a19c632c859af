/*
 * Adds system window insets to a view's relative padding, then defers to an optional delegate.
 * onApplyWindowInsets grows the passed padding object in place and writes it to the view. It then
 * hands the delegate the same insets and the grown padding, and returns the delegate's result, or
 * the insets unchanged when there is no delegate.
 */
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomappbar.BottomAppBarInsetsListener;

public final class InsetsPaddingListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final boolean applyBottom;
    public final boolean applyLeft;
    public final boolean applyRight;
    public final ViewUtils.OnApplyWindowInsetsListener delegate;

    public InsetsPaddingListener(
            boolean applyBottom,
            boolean applyLeft,
            boolean applyRight,
            BottomAppBarInsetsListener delegate) {
        this.applyBottom = applyBottom;
        this.applyLeft = applyLeft;
        this.applyRight = applyRight;
        this.delegate = delegate;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(
            View view,
            WindowInsetsCompat insets,
            ViewUtils.RelativePadding padding) {
        // Top is never touched here; only the bottom, left and right sides can grow.
        if (applyBottom) {
            padding.bottom += insets.getSystemWindowInsetBottom();
        }
        boolean isRtl =
                ViewUtils.isLayoutRtl(view);
        // Physical left maps to end in a right-to-left layout. With start 16 and a left inset of
        // 24, an LTR view gets start 40, while an RTL view gets 24 added to end instead.
        if (applyLeft) {
            if (isRtl) {
                padding.end += insets.getSystemWindowInsetLeft();
            } else {
                padding.start += insets.getSystemWindowInsetLeft();
            }
        }
        if (applyRight) {
            if (isRtl) {
                padding.start += insets.getSystemWindowInsetRight();
            } else {
                padding.end += insets.getSystemWindowInsetRight();
            }
        }
        ViewCompat.setPaddingRelative(view,
                padding.start, padding.top, padding.end, padding.bottom);
        if (delegate != null) {
            return delegate.onApplyWindowInsets(view, insets, padding);
        }
        return insets;
    }
}
