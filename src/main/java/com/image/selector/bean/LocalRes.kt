/*
 * Holds one local file's metadata with mutable selection, camera, size and MIME fields; clone
 * gives a separate instance whose vars can change without affecting this one.
 */
package com.image.selector.bean

import androidx.annotation.Keep

/**
 * 本地资源
 *
 */
@Keep
class LocalRes(
    val fileName: String,
    val filePath: String? = null,
    val fileSize: Long,
    val createTime: Long,
    var isChecked: Boolean,
    var isFromCamera: Boolean = false,
    var width: Int = 0,
    var height: Int = 0,
    var mimeType: String? = null
) {
    /**
     * All nine arguments are passed by position, so their order must match the constructor's.
     */
    fun clone(): LocalRes {
        return LocalRes(
            fileName,
            filePath,
            fileSize,
            createTime,
            isChecked,
            isFromCamera,
            width,
            height,
            mimeType
        )
    }
}
