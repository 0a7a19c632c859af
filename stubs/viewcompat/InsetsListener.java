// Stand-in for AndroidX's OnApplyWindowInsetsListener under the decompiled Material copy's name.
package viewcompat;

import android.view.View;

public interface InsetsListener {
    ViewInsets onApplyInsets(View view, ViewInsets insets);
}
