/*
 * Image helpers that write a bitmap to a file in a chosen format, read EXIF orientation as
 * clockwise degrees, measure image size without decoding pixels, and pick a file suffix from a
 * MIME type or file name. The native library loads on first access to the object, before any
 * method runs, and it backs the external compressor declared here.
 */
package com.common.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object BitmapUtils {
    init {
        System.loadLibrary("native-lib")
    }

    external fun nativeCompressBitmap(
        bitmap: Bitmap,
        quality: Int,
        outFilePath: String,
        optimize: Boolean,
    ): Int

    /**
     * Returns 0 on success and -1 if encoding, opening or writing throws; the encoded bytes are
     * buffered in memory before the file is opened.
     */
    fun saveBitmap(
        bitmap: Bitmap,
        quality: Int,
        outFilePath: String,
        imgFormat: Bitmap.CompressFormat,
    ): Int {
        var fos: OutputStream? = null
        try {
            val baos = ByteArrayOutputStream()
            bitmap.compress(imgFormat, quality, baos)
            fos = FileOutputStream(outFilePath)
            baos.writeTo(fos)
        } catch (e: Exception) {
            return -1
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return 0
    }

    /**
     * Returns 0 when the URI cannot be opened, the EXIF read fails, or the orientation is anything
     * other than the three pure rotations; flipped or transposed values also give 0.
     */
    fun getExifRotation(uri: Uri, context: Context): Int {
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
        }
        var degree = 0
        if (inputStream != null) {
            try {
                val exifInterface = ExifInterface(inputStream, ExifInterface.STREAM_TYPE_FULL_IMAGE_DATA)
                val orientation: Int = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return degree
    }

    /**
     * With inJustDecodeBounds set the decode returns no bitmap and only fills the size and MIME
     * fields of the returned options.
     */
    fun decodeImageBounds(filePath: String): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        return options
    }

    fun getImageSuffix(mimeType: String?, fileName: String): String {
        // A non-null MIME type wins over the name; for example null and "a.PNG" give "PNG" and
        // then ".png", while "image/gif" gives ".jpg", and a name with no dot is matched as a
        // whole.
        val suffix = mimeType ?: fileName.substring(fileName.lastIndexOf(".") + 1)
        return when {
            suffix.contains("png", true) -> ".png"
            suffix.contains("webp", true) -> ".webp"
            else -> ".jpg"
        }
    }
}
