package app.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.CoroutineContext

/**
 * The app's file and screen helpers.
 */
object AppUtils {
    /** The file's size in KB. */
    @JvmStatic
    fun fileSizeKb(path: String): Float = File(path).length() / 1024.0f

    /** The path for the camera to write a new photo to. */
    @JvmStatic
    fun newOutputPath(context: Context): String = newOutputPath(context, ".jpg", 12)

    /**
     * A new file path in the app's output folder. Bit 2 of [mask] set means no suffix was given,
     * and the file is a ".jpg".
     */
    @JvmStatic
    fun newOutputPath(context: Context, suffix: String?, mask: Int): String {
        // If the external files dir is null, !! throws and the internal files dir is used.
        val dir = try {
            File(context.getExternalFilesDir(null)!!, "output")
        } catch (e: Exception) {
            File(context.filesDir, "output")
        }
        dir.mkdirs()
        // A null suffix also gives ".jpg", and a given suffix must include its dot.
        val extension = if (mask and 2 != 0 || suffix == null) ".jpg" else suffix
        val name = "IMG_" + System.currentTimeMillis()
        var file = File(dir, name + extension)
        var n = 1
        // A name taken in the same millisecond gets _1, _2 and so on: IMG_5.jpg, then IMG_5_1.jpg.
        while (file.exists()) file = File(dir, name + "_" + n++ + extension)
        return file.absolutePath
    }

    /** Copies [inputStream] into the file at [path]. */
    @JvmStatic
    fun copyToFile(inputStream: InputStream?, path: String) {
        // A null stream throws IllegalArgumentException before the file is created or truncated.
        requireNotNull(inputStream)
        FileOutputStream(path).use { inputStream.copyTo(it) }
    }

    @JvmStatic
    fun displayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context, block = block)
}
