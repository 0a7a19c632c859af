// Stand-in for AndroidX's WindowInsetsCompat under the decompiled Material copy's name: the
// framework WindowInsets of one dispatch, read as system-window insets.
package viewcompat;

import android.view.WindowInsets;

public final class ViewInsets {
    private final WindowInsets insets;

    public ViewInsets(WindowInsets insets) {
        this.insets = insets;
    }

    public int getLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getRight() {
        return insets.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }
}
