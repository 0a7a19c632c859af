/*
 * This is a serializable image record; size alone is mutable, and filePath may be null.
 */
package com.bramerel.resizer.bean

import android.net.Uri
import androidx.annotation.Keep
import java.io.Serializable

@Keep
open class BaseImageInfo(
    val uri: Uri,
    val name: String,
    val filePath: String? = null,
    var size: Float,
) : Serializable
