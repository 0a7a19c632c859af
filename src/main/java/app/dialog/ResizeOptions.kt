/*
 * Immutable bundle of resize settings passed to ResizeListener.onResult, compared by value.
 */
package app.dialog

import android.graphics.Bitmap

data class ResizeOptions(
    val isQuality: Boolean,
    val quality: Int,
    val size: Int,
    val resizeWidth: Int,
    val resizeHeight: Int,
    val imgFormat: Bitmap.CompressFormat
)
