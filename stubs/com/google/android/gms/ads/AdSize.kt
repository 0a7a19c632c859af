// Stand-in for Google Mobile Ads' AdSize: a width and height in dp; isAnchoredAdaptive (the
// stand-in's own flag) marks an anchored adaptive size.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {

    var isAnchoredAdaptive = false

    fun getHeightInPixels(context: Context): Int = (height * context.resources.displayMetrics.density + 0.5f).toInt()
}
