// Stand-in for AndroidX's ViewCompat (and its per-API helper classes) under the decompiled Material
// copy's names; each helper hands on to the framework View.
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelper {
    /** The animator kept for each view. */
    public static final WeakHashMap<View, ViewAnimator> animators = new WeakHashMap<>();

    public static final class LayoutSupport {
        public static int getPaddingStart(View view) {
            return view.getPaddingStart();
        }

        public static int getPaddingEnd(View view) {
            return view.getPaddingEnd();
        }

        public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
            view.setPaddingRelative(start, top, end, bottom);
        }

        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }
    }

    public static final class InsetsListenerSupport {
        public static void setOnApplyInsetsListener(View view, InsetsListener listener) {
            view.setOnApplyWindowInsetsListener(listener == null ? null
                    : (v, insets) -> listener.onApplyInsets(v, new ViewInsets(insets)).toWindowInsets());
        }
    }

    public static final class AttachSupport {
        public static boolean isAttachedToWindow(View view) {
            return view.isAttachedToWindow();
        }
    }

    public static final class InsetsRequestSupport {
        public static void requestApplyInsets(View view) {
            view.requestApplyInsets();
        }
    }
}
