package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomappbar.BottomAppBar$c;

public final class q_2 implements r_2.b_2 {
    public final boolean a;
    public final boolean b;
    public final boolean c;
    public final r_2.b_2 d;

    public q_2(
            boolean applyBottom,
            boolean applyLeft,
            boolean applyRight,
            BottomAppBar$c delegate) {
        this.a = applyBottom;
        this.b = applyLeft;
        this.c = applyRight;
        this.d = delegate;
    }

    @Override
    public final WindowInsetsCompat a(
            View view,
            WindowInsetsCompat insets,
            r_2.c_2 padding) {
        // Top padding is never changed here, only bottom and the horizontal sides chosen by the
        // flags.
        if (a) {
            padding.d += insets.getSystemWindowInsetBottom();
        }
        // Padding fields are start/end, not left/right, so in RTL the left inset adds to end
        // padding and the right inset to start padding.
        boolean isRtl =
                r_2.d(view);
        if (b) {
            if (isRtl) {
                padding.c += insets.getSystemWindowInsetLeft();
            } else {
                padding.a += insets.getSystemWindowInsetLeft();
            }
        }
        if (c) {
            if (isRtl) {
                padding.a += insets.getSystemWindowInsetRight();
            } else {
                padding.c += insets.getSystemWindowInsetRight();
            }
        }
        ViewCompat.setPaddingRelative(view,
                padding.a, padding.b, padding.c, padding.d);
        // The delegate gets padding already applied, and its result replaces the returned insets.
        if (d != null) {
            return d.a(view, insets, padding);
        }
        return insets;
    }
}
