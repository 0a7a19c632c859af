/*
 * Fills viewModel.originalInfo for a picked image and copies the source into a new output location
 * registered on it. Below Android Q the bean path is read as a file path, and from Q on as a
 * content URI string. Dimensions come from the bean when both are non-zero, otherwise from a
 * header-only decode. Returns true only when the copy completes without throwing.
 */
package viewmodel

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import app.util.AppUtils
import app.AppGlobals
import com.common.base.utils.BitmapUtils
import com.image.selector.bean.ResBean
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

@Suppress("FunctionName")
internal fun selectPicInfoLoader(bean: ResBean, viewModel: ImageResizeViewModel): Boolean {
    val uri = bean.filePath ?: return false
    val imageInfo = viewModel.originalInfo
    imageInfo.suffix = BitmapUtils.getImageSuffix(bean.mimeType, bean.fileName)
    imageInfo.setOutputPath(
        AppUtils.newOutputPath(AppGlobals.applicationContext, imageInfo.suffix, 12)
    )
    imageInfo.rotation = viewModel.getOrientation(bean)
    // Stored in kilobytes; for example, 2048 bytes becomes 2.0.
    imageInfo.size = bean.fileSize / 1024.0f
    imageInfo.name = bean.fileName

    if (bean.width != 0 && bean.height != 0) {
        setImageSize(bean.width, bean.height, imageInfo)
    } else {
        var options: BitmapFactory.Options? = null
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                options = BitmapUtils.decodeImageBounds(uri)
            } else {
                var inputStream: InputStream? = null
                try {
                    inputStream = AppGlobals.applicationContext.contentResolver.openInputStream(Uri.parse(uri))
                    if (inputStream != null) {
                        // inJustDecodeBounds makes decodeStream read only the header, filling
                        // outWidth, outHeight and outMimeType without allocating pixels.
                        options = BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                            BitmapFactory.decodeStream(inputStream, null, this)
                        }
                    }
                } catch (e: FileNotFoundException) {
                    e.message
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.message
                    e.printStackTrace()
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            e.message
            e.printStackTrace()
        }
        // If every bounds read failed, null width and height are passed on.
        setImageSize(options?.outWidth, options?.outHeight, imageInfo)
    }

    val outputPath = imageInfo.path
    var result = false
    var inputStream: InputStream? = null
    try {
        inputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppGlobals.applicationContext.contentResolver.openInputStream(Uri.parse(uri))
        } else {
            FileInputStream(uri)
        }
        AppUtils.copyToFile(inputStream, outputPath)
        result = true
    } catch (exception: Exception) {
        exception.message
    } finally {
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    return result
}
