// Stand-in for the Google Mobile Ads internal that computes an anchored adaptive banner size
// (com.google.android.gms.internal.ads.zzcbg.zzc).
package com.google.android.gms.internal.ads

import android.content.Context
import com.google.android.gms.ads.AdSize

object zzcbg {

    /**
     * A banner [width] dp wide, 15% of the screen's height tall, at least [minHeight] and at most
     * 90 dp (orientation 0: the current one).
     */
    @JvmStatic
    fun zzc(context: Context, width: Int, minHeight: Int, orientation: Int): AdSize {
        val metrics = context.resources.displayMetrics
        val screenHeight = (metrics.heightPixels / metrics.density).toInt()
        return AdSize(width, (screenHeight * 15 / 100).coerceIn(minHeight, maxOf(minHeight, 90)))
    }
}
