/*
 * Extends the base image record with pixel dimensions, a rotation degree defaulting to 0, and a
 * mutable selection flag.
 */
package com.bramerel.resizer.bean

import android.net.Uri
import androidx.annotation.Keep

@Keep
class ImageInfo(
    uri: Uri,
    name: String,
    size: Float,
    filePath: String? = null,
    val width: Int,
    val height: Int,
    val imageDegree: Int = 0,
    var isSelected: Boolean = false
) : BaseImageInfo(uri, name, filePath, size)
