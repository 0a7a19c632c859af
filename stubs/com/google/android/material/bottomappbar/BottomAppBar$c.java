// Stand-in for Material's BottomAppBar window-insets listener (obfuscated as BottomAppBar$c), the
// delegate that the decompiled ViewUtils copy (internal/q_2) hands padded insets to. Material is
// not served; with no bar to lay out, the insets pass on unchanged.
package com.google.android.material.bottomappbar;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.r_2;

public class BottomAppBar$c implements r_2.b_2 {
    @Override
    public WindowInsetsCompat a(View view, WindowInsetsCompat insets, r_2.c_2 padding) {
        return insets;
    }
}
