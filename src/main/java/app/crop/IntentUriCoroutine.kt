/*
 * Turns an incoming URI into a LocalRes record by querying its display name and size on the IO
 * dispatcher. It then publishes the record as a ResBean through the activity's view model.
 */
package app.crop

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.AppGlobals
import com.image.selector.bean.LocalRes
import com.image.selector.bean.ResBean
import com.bramerel.resizer.ImageResizeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IntentUriCoroutine(private val activity: ImageResizeActivity, private val uri: Uri) {

    suspend fun run() {
        val res = withContext(Dispatchers.IO) {
            // 查询文件名和文件大小
            val file = DocumentFile.fromSingleUri(AppGlobals.applicationContext, uri)
            // If the document cannot be resolved, the name is empty and the size is 0.
            val name = file?.name ?: ""
            val path = uri.toString()
            val fileSize = file?.length() ?: 0L
            val now = System.currentTimeMillis()
            LocalRes(name, path, fileSize, now, false, false)
        }
        activity.viewModel.resBean.setValue(ResBean(res))
    }
}
