/*
 * Saves the resized result file to a DCIM subfolder named by the user_saved_dir preference, which
 * defaults to ImageResizer. On Android Q and later the bytes go through a MediaStore insert.
 * Earlier versions write the file directly and broadcast a media scan, or fall back to
 * MediaStore.insertImage when DCIM is unavailable. The IO work runs on Dispatchers.IO between
 * showing and dismissing the loading dialog. Only a successful save triggers the toast,
 * handleSavedImage, analytics, the save counter and onSaveFinished.
 */
package app.crop

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import app.media.queryFileInfo
import com.bramerel.resizer.image.compressor.R
import device.AnalyticsLogger
import device.MmkvPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Copies the resized image into the user's album folder and reports the result.
 */
suspend fun ResizeFragment.resizeSave() {
    // Without an output URI there is nothing to save, so the dialog is never shown.
    if (getViewModel().outputUri == null) {
        return
    }
    getLoadingDialog().show()
    // saved is the Boolean of whichever branch ran. On the Q and direct-file paths any exception
    // becomes false. On the insertImage path only FileNotFoundException is caught, so other
    // exceptions propagate out of resizeSave.
    val saved = withContext(Dispatchers.IO) {
        val context = requireContext()
        val filePath = getViewModel().resultInfo.path
        val fileName = getViewModel().resultInfo.name
        val mimeType = "image/" + getViewModel().resultInfo.suffix
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Scoped storage: write through MediaStore into DCIM/<saved dir>/
            val contentValues = ContentValues()
            contentValues.put("description", "This is image")
            contentValues.put("_display_name", fileName)
            contentValues.put("mime_type", mimeType)
            val dcimPrefix = StringBuilder("DCIM").append(File.separator).toString()
            // With no stored preference this gives the relative path DCIM/ImageResizer/.
            contentValues.put("relative_path", dcimPrefix + (MmkvPreferences.mKv.getString("user_saved_dir", "ImageResizer") ?: "ImageResizer") + File.separator)
            val uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
            )
            var fileInputStream = null as? FileInputStream
            var outputStream: OutputStream? = null
            return@withContext try {
                fileInputStream = FileInputStream(filePath)
                val byteArray = ByteArray(8192)
                // A null insert result makes the !! throw, and the catch turns that into false.
                outputStream = context.contentResolver.openOutputStream(uri!!)
                while (true) {
                    val length = fileInputStream.read(byteArray)
                    if (length == -1) {
                        break
                    }
                    outputStream?.write(byteArray, 0, length)
                }
                // The stream is closed before success is reported. The finally block closes it
                // again and also closes the input.
                outputStream!!.close()
                true
            } catch (e: Exception) {
                // Any failure, including a missing source file, makes the save fail. The toast and
                // success logging are then skipped, and the inserted media row is removed.
                e.printStackTrace()
                uri?.let { context.contentResolver.delete(it, null, null) }
                false
            } finally {
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                try {
                    fileInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            // DCIM is used only while external storage reports the mounted state. Otherwise the
            // insertImage branch below runs.
            val externalStoragePublicDirectory = if (Environment.getExternalStorageState() == "mounted")
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
            else
                null
            if (externalStoragePublicDirectory != null && !externalStoragePublicDirectory.isBlank()) {
                var outputStream = null as? FileOutputStream
                var fileInputStream: FileInputStream? = null
                try {
                    try {
                        // For example, with the default folder this yields <DCIM
                        // path>/ImageResizer/.
                        val fileDirectory = externalStoragePublicDirectory +
                            File.separator +
                            (MmkvPreferences.mKv.getString("user_saved_dir", "ImageResizer")
                                ?: "ImageResizer") +
                            File.separator
                        val dirFile = File(fileDirectory)
                        if (!dirFile.exists()) {
                            // mkdir creates only the final folder. If the folder does not end up
                            // existing, opening the FileOutputStream throws and the catch returns
                            // false.
                            dirFile.mkdir()
                        }
                        // A file with the same name in that folder is overwritten.
                        val file = File(dirFile, fileName)
                        fileInputStream = FileInputStream(filePath)
                        val byteArray = ByteArray(8192)
                        outputStream = FileOutputStream(file)
                        while (true) {
                            val length = fileInputStream!!.read(byteArray)
                            if (length == -1) {
                                break
                            }
                            outputStream!!.write(byteArray, 0, length)
                        }
                        // The broadcast asks the media scanner to index the new file so it appears
                        // in galleries. Every path that reaches here counts as success.
                        val path = file.absolutePath
                        if (path != null) {
                            if (!path.isBlank()) {
                                val outFile = File(file.absolutePath)
                                val intent = Intent(
                                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(outFile)
                                )
                                context.sendBroadcast(intent)
                                true
                            } else true
                        } else true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                } finally {
                    try {
                        outputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    try {
                        fileInputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    // When DCIM is unavailable, insertImage copies the file into the media store.
                    // A null or blank result means no copy was made, and the save fails.
                    val insertedImageUrl = MediaStore.Images.Media.insertImage(
                        context.contentResolver,
                        filePath,
                        fileName,
                        null
                    )
                    if (insertedImageUrl != null && !insertedImageUrl.isBlank()) {
                        // The returned URL is resolved to a file path so the new copy can be
                        // scanned. A missing path still counts as saved.
                        val uri = Uri.parse(insertedImageUrl)
                        val info = queryFileInfo(uri, context)
                        val imagePath = info.filePath
                        if (imagePath != null && !imagePath.isBlank()) {
                            val imageFile = File(imagePath)
                            val intent = Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)
                            )
                            context.sendBroadcast(intent)
                            true
                        } else true
                    } else false
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    false
                }
            }
        }
    }

    // The dialog is dismissed whether or not the save succeeded, and a failed save shows no
    // message.
    getLoadingDialog().dismiss()
    if (saved) {
        Toast.makeText(
            requireContext(),
            R.string.save_to_album,
            Toast.LENGTH_SHORT
        ).show()
        handleSavedImage(getViewModel().resultInfo.path)
        AnalyticsLogger.logEvent("resize_save_success")

        // The save counter runs off the main thread and finishes before onSaveFinished is called.
        withContext(Dispatchers.IO) {
            SaveCountRecorder().run()
        }
        onSaveFinished()
    }
}
