/*
 * Deletes the files directly inside an "output" folder, under the app's external files directory
 * or, when that fails, its internal files directory.
 */
package app.crop

import app.AppGlobals
import java.io.File

internal fun clearTempData() {
    val context = AppGlobals.applicationContext
    try {
        // Falls back to internal storage when external files dir is unavailable
        val outputPath = try {
            // The !! turns a null external directory into an exception, which the catch below
            // answers with the internal path.
            context.getExternalFilesDir(null)!!.absolutePath + File.separator + "output"
        } catch (e: Exception) {
            context.filesDir.absolutePath + File.separator + "output"
        }
        val outputDir = File(outputPath)
        if (outputDir.exists()) {
            val fileList: Array<File> = outputDir.listFiles()
            for (file in fileList) {
                if (file.absolutePath.length > 0) {
                    val file2 = File(file.absolutePath)
                    if (file2.exists()) file2.delete()
                }
                file.absolutePath
            }
        }
    } catch (e: Exception) {
        // Any failure ends the cleanup early and is only printed, never rethrown.
        e.printStackTrace()
    }
}
