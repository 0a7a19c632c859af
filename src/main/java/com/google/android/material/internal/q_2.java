package com.google.android.material.internal;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar$c;

import java.util.WeakHashMap;

import viewcompat.ViewAnimator;
import viewcompat.ViewHelper;
import viewcompat.ViewInsets;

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
    public final ViewInsets a(
            View view,
            ViewInsets insets,
            r_2.c_2 padding) {
        // Top padding is never changed here, only bottom and the horizontal sides chosen by the
        // flags.
        if (a) {
            padding.d += insets.getBottom();
        }
        // Padding fields are start/end, not left/right, so in RTL the left inset adds to end
        // padding and the right inset to start padding.
        boolean isRtl =
                r_2.d(view);
        if (b) {
            if (isRtl) {
                padding.c += insets.getLeft();
            } else {
                padding.a += insets.getLeft();
            }
        }
        if (c) {
            if (isRtl) {
                padding.a += insets.getRight();
            } else {
                padding.c += insets.getRight();
            }
        }
        WeakHashMap<View, ViewAnimator> animators = ViewHelper.animators;
        ViewHelper.LayoutSupport.setPaddingRelative(view,
                padding.a, padding.b, padding.c, padding.d);
        // The delegate gets padding already applied, and its result replaces the returned insets.
        if (d != null) {
            return d.a(view, insets, padding);
        }
        return insets;
    }
}
