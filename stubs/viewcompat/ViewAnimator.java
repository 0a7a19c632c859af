// Stand-in for AndroidX's ViewPropertyAnimatorCompat, the value type of ViewHelper.animators that
// the decompiled Material copy reads; it calls no member of it.
package viewcompat;

public final class ViewAnimator {
}
