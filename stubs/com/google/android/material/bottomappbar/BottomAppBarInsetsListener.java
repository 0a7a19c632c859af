// Stand-in for Material's BottomAppBar window-insets listener (an anonymous class there), the
// delegate that the ViewUtils copy (internal/InsetsPaddingListener) hands padded insets
// to. Material is not served; with no bar to lay out, the insets pass on unchanged.
package com.google.android.material.bottomappbar;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public class BottomAppBarInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        return insets;
    }
}
