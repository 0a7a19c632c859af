// Stand-in for Google Mobile Ads' AdSize (obfuscated j4.g_2): a is the width and b the height in
// dp, d marks an anchored adaptive size.
package j4

import android.content.Context

class g_2(val a: Int, val b: Int) {

    var d = false

    /** The height in pixels on the given context's screen. */
    fun a(context: Context): Int = (b * context.resources.displayMetrics.density + 0.5f).toInt()
}
