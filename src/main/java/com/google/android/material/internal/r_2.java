package com.google.android.material.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class r_2 {

    /**
     * Captures the current padding once; each dispatch starts from it, so repeated dispatches
     * never stack insets.
     */
    public static void a(
            View view, b_2 listener) {
        int paddingStart = ViewCompat.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();
        c_2 initialPadding = new c_2(paddingStart, paddingTop, paddingEnd, paddingBottom);
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // A fresh copy per dispatch, since listeners mutate it; reusing initialPadding
                // would add the insets again on every pass.
                c_2 padding =
                        new c_2(initialPadding);
                return listener.a(v, insets, padding);
            }
        });

        // Insets reach only attached views, so an unattached view gets s_2, which requests them
        // once on attach.
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new s_2());
        }
    }

    /**
     * Converts dp to pixels by display density, e.g. 8dp at density 2.0 gives 16.0.
     */
    public static float b(Context context, int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Prefers the android.R.id.content container, then the root if it is a ViewGroup other than
     * the view itself; null for a null view or no match.
     */
    public static ViewGroup c(View view) {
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

    public static boolean d(View view) {
        return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Values not listed fall back to the given mode.
     */
    public static PorterDuff.Mode e(int i, PorterDuff.Mode mode) {
        if (i == 3) {
            return PorterDuff.Mode.SRC_OVER;
        } else if (i == 5) {
            return PorterDuff.Mode.SRC_IN;
        } else if (i == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        } else {
            switch (i) {
                case 14:
                    return PorterDuff.Mode.MULTIPLY;
                case 15:
                    return PorterDuff.Mode.SCREEN;
                case 16:
                    return PorterDuff.Mode.ADD;
                default:
                    return mode;
            }
        }
    }

    /**
     * Interface to implement for {@link #a(View, b_2)} to provide
     * custom behavior when inset padding is applied to a view.
     */
    public interface b_2 {
        WindowInsetsCompat a(
                View view, WindowInsetsCompat insets, c_2 padding);
    }

    /**
     * Padding state of a view. A fresh copy of the initial state is handed to
     * {@link b_2#a(View, WindowInsetsCompat, c_2)} on each insets dispatch.
     */
    public static final class c_2 {
        // Start, top, end and bottom padding.
        public int a;
        public int b;
        public int c;
        public int d;

        public c_2(int start, int top, int end, int bottom) {
            this.a = start;
            this.b = top;
            this.c = end;
            this.d = bottom;
        }

        public c_2(c_2 other) {
            this.a = other.a;
            this.b = other.b;
            this.c = other.c;
            this.d = other.d;
        }
    }
}
