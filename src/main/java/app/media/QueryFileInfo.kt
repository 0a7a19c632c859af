package app.media

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.bramerel.resizer.bean.BaseImageInfo

/** The media store's name, file path and size (KB) of the image at uri. */
fun queryFileInfo(uri: Uri, context: Context): BaseImageInfo {
    var name = ""
    var path: String? = null
    var size = 0f
    val columns = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE)
    // A null cursor or an empty result leaves name empty, path null and size 0.
    context.contentResolver.query(uri, columns, null, null, null)?.use {
        if (it.moveToFirst()) {
            name = it.getString(0) ?: ""
            path = it.getString(1)
            // Bytes become KB: 2048 bytes gives 2.0.
            size = it.getLong(2) / 1024f
        }
    }
    return BaseImageInfo(uri, name, path, size)
}
