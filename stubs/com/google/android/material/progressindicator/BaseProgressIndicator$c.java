// Stand-in for Material's BaseProgressIndicator animation callback (obfuscated as
// BaseProgressIndicator$c), the type app/menu/BaseMenuWrapper registers. Material is not served.
package com.google.android.material.progressindicator;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public abstract class BaseProgressIndicator$c extends Animatable2Compat.AnimationCallback {
}
