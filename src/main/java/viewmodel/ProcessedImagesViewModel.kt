/*
 * loadImages runs a MediaStore query on the IO dispatcher and posts the result as a whole list.
 * Observers of processedImages therefore see each completed load at once, and the list is empty
 * when nothing matches or the query returns null.
 */
package viewmodel

import android.content.ContentUris
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppGlobals
import com.bramerel.resizer.bean.ImageInfo
import device.MmkvPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The pictures the app saved to its album folder, DCIM/<"user_saved_dir">, newest first.
 */
class ProcessedImagesViewModel : ViewModel() {
    var selecting = false
    val processedImages = MutableLiveData<List<ImageInfo>>()

    fun loadImages() {
        viewModelScope.launch(Dispatchers.IO) {
            val dir = MmkvPreferences.mKv.getString("user_saved_dir", "ImageResizer") ?: "ImageResizer"
            // From API 29 the saver sets RELATIVE_PATH; before that it writes the file under DCIM.
            val (selection, arg) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The relative path is compared with =, so it must match exactly, trailing
                // separator included.
                MediaStore.Images.Media.RELATIVE_PATH + "=?" to "DCIM" + File.separator + dir + File.separator
            } else {
                // The trailing % turns this into a prefix match on the file path, so files in
                // subfolders of dir are included as well.
                MediaStore.Images.Media.DATA + " LIKE ?" to
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + dir + File.separator + "%"
            }
            // The cursor reads below use these positions: 0 id, 1 name, 2 size, 3 data, 4 width, 5
            // height, 6 orientation.
            val columns = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.ORIENTATION
            )
            val list = ArrayList<ImageInfo>()
            AppGlobals.applicationContext.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, arrayOf(arg),
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Each item gets a content uri built from its row id, with the DATA path
                    // stored alongside; a size of 2048 bytes becomes 2.0.
                    val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                    // Sizes are kept in KB, as the preview shows them.
                    list.add(
                        ImageInfo(
                            uri, cursor.getString(1) ?: "", cursor.getLong(2) / 1024f, cursor.getString(3),
                            cursor.getInt(4), cursor.getInt(5), cursor.getInt(6)
                        )
                    )
                }
            }
            // postValue is used because this runs on an IO thread, where setValue would throw.
            processedImages.postValue(list)
        }
    }
}
