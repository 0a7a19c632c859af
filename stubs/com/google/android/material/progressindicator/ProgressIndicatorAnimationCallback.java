// Stand-in for Material's BaseProgressIndicator animation callback (an anonymous class there), the
// type app/menu/BaseMenuWrapper registers. Material is not served.
package com.google.android.material.progressindicator;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public abstract class ProgressIndicatorAnimationCallback extends Animatable2Compat.AnimationCallback {
}
