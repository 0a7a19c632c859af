/*
 * Static view helpers for inset handling, dp conversion, content-root lookup, layout direction and
 * tint-mode parsing. doOnApplyWindowInsets snapshots the view's relative padding once. It installs
 * an insets listener that gives the caller's OnApplyWindowInsetsListener a new RelativePadding
 * copied from that snapshot on each dispatch. It then requests insets at once or leaves the
 * request to a RequestApplyInsetsOnAttachListener until the view attaches. The other helpers keep
 * no state.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class ViewUtils {

    /**
     * The ViewCompat listener installed here replaces any insets listener already set on the view.
     */
    public static void doOnApplyWindowInsets(
            View view, OnApplyWindowInsetsListener listener) {
        // Start and end come from ViewCompat so they follow the layout direction rather than fixed
        // left and right.
        int paddingStart = ViewCompat.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();
        // Captured once, so edits a listener makes to its padding argument never carry into the
        // next dispatch.
        RelativePadding initialPadding = new RelativePadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        ViewCompat.setOnApplyWindowInsetsListener(view, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                RelativePadding padding =
                        new RelativePadding(initialPadding);
                // Whatever the caller's listener returns becomes this dispatch's result, so it
                // decides whether the insets are consumed.
                return listener.onApplyWindowInsets(v, insets, padding);
            }
        });

        // Insets reach only attached views, so an unattached view gets RequestApplyInsetsOnAttachListener, which requests them
        // once on attach.
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new RequestApplyInsetsOnAttachListener());
        }
    }

    /**
     * Scales by the display density: at density 2.0, 8 dp gives 16.0 px, and the float result is
     * not rounded.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Prefers the android.R.id.content frame under the view's root, falling back to the root
     * itself when it is a ViewGroup other than the view. Returns null for a null view, or when no
     * content frame exists and the root is the view itself or not a ViewGroup.
     */
    public static ViewGroup getContentView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        ViewGroup contentParent = rootView.findViewById(android.R.id.content);
        if (contentParent != null) {
            return contentParent;
        }
        if (rootView != view && rootView instanceof ViewGroup) {
            return (ViewGroup) rootView;
        }
        return null;
    }

    /**
     * Any direction other than RTL, including LTR, gives false.
     */
    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Maps 3, 5, 9, 14, 15 and 16 to SRC_OVER, SRC_IN, SRC_ATOP, MULTIPLY, SCREEN and ADD; any
     * other value, such as 0, returns defaultMode exactly as passed.
     */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        if (value == 3) {
            return PorterDuff.Mode.SRC_OVER;
        } else if (value == 5) {
            return PorterDuff.Mode.SRC_IN;
        } else if (value == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        } else {
            switch (value) {
                case 14:
                    return PorterDuff.Mode.MULTIPLY;
                case 15:
                    return PorterDuff.Mode.SCREEN;
                case 16:
                    return PorterDuff.Mode.ADD;
                default:
                    return defaultMode;
            }
        }
    }

    /**
     * Interface to implement for {@link #doOnApplyWindowInsets(View, OnApplyWindowInsetsListener)}
     * to provide custom behavior when inset padding is applied to a view.
     */
    public interface OnApplyWindowInsetsListener {
        WindowInsetsCompat onApplyWindowInsets(
                View view, WindowInsetsCompat insets, RelativePadding padding);
    }

    /**
     * Padding state of a view. A fresh copy of the initial state is handed to
     * {@link OnApplyWindowInsetsListener#onApplyWindowInsets(View, WindowInsetsCompat, RelativePadding)}
     * on each insets dispatch.
     */
    public static final class RelativePadding {
        // Start, top, end and bottom padding.
        public int start;
        public int top;
        public int end;
        public int bottom;

        public RelativePadding(int start, int top, int end, int bottom) {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }

        /**
         * Copy constructor that gives each dispatch its own mutable padding; a null argument
         * throws NullPointerException on the first field read.
         */
        public RelativePadding(RelativePadding other) {
            this.start = other.start;
            this.top = other.top;
            this.end = other.end;
            this.bottom = other.bottom;
        }
    }
}
