/*
 * Decodes the original image, rotates and scales it to the requested size, and writes it as JPEG,
 * PNG or WebP, reporting the outcome through notifyCompressResult. In quality mode it compresses
 * once. In size-limit mode it retries at falling quality until the file fits or quality reaches 6.
 * It reads viewModel.originalInfo, which must already hold path, rotation and size, and writes its
 * output into viewModel.resultInfo.
 */
package viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.util.AppUtils
import app.AppGlobals
import com.common.base.utils.BitmapUtils
import device.AnalyticsLogger
import java.io.File
import java.util.Locale
import app.dialog.ResizeOptions

@Suppress("FunctionName")
internal fun compressImageWork(viewModel: ImageResizeViewModel, config: ResizeOptions) {
    var resultSuccess = false
    val originalInfo = viewModel.originalInfo
    var originBitmap: Bitmap? = null
    try {
        originBitmap = BitmapFactory.decodeFile(originalInfo.path)
    } catch (e: IllegalArgumentException) {
        e.message
        e.printStackTrace()
    }
    // A failed decode, whether thrown or returned as null, ends the work with a failed result and
    // logs no analytics event.
    if (originBitmap == null) {
        viewModel.notifyCompressResult(false)
        return
    }
    // rotate the original and scale it to the target size
    val rotation = originalInfo.rotation
    val matrix = Matrix()
    val imgW = originBitmap.width
    val imgH = originBitmap.height
    matrix.postRotate(rotation.toFloat())
    if (imgW != 0 && imgH != 0) {
        // Scaling is applied after rotation, so for 90 or 270 the rotated width is the original
        // height. For example, 4000x3000 turned 90 becomes 3000x4000, and a 600x800 target gives
        // 600/3000 = 800/4000 = 0.2.
        if (rotation != 90 && rotation != 270) {
            matrix.postScale(config.resizeWidth.toFloat() / imgW, config.resizeHeight.toFloat() / imgH)
        } else {
            matrix.postScale(config.resizeWidth.toFloat() / imgH, config.resizeHeight.toFloat() / imgW)
        }
    }
    val sizedBitmap = Bitmap.createBitmap(originBitmap, 0, 0, imgW, imgH, matrix, true)
    val resultInfo = viewModel.resultInfo
    // compress bitmap
    val compressOnce: (Int) -> Int = { quality: Int ->
        when (config.imgFormat) {
            Bitmap.CompressFormat.JPEG -> {
                resultInfo.setOutputPath(
                    AppUtils.newOutputPath(AppGlobals.applicationContext, null, 14)
                )
                BitmapUtils.nativeCompressBitmap(
                        sizedBitmap,
                        quality,
                        resultInfo.path,
                        true)
            }
            Bitmap.CompressFormat.PNG -> {
                viewModel.compressPng(
                        quality,
                        sizedBitmap)
            }
            else -> {
                resultInfo.setOutputPath(
                    AppUtils.newOutputPath(AppGlobals.applicationContext, ".webp", 12)
                )
                BitmapUtils.saveBitmap(
                        sizedBitmap,
                        quality,
                        resultInfo.path,
                        Bitmap.CompressFormat.WEBP)
            }
        }
    }

    // Locale.ENGLISH keeps the lowercasing of the enum name independent of the device locale; for
    // example, JPEG becomes jpeg.
    resultInfo.suffix = config.imgFormat.name.lowercase(Locale.ENGLISH)
    if (config.isQuality) {
        val status = compressOnce(config.quality)
        resultSuccess = status == 0
        viewModel.notifyCompressResult(resultSuccess)
        AnalyticsLogger.logEvent("resize_result", params = mapOf("success" to resultSuccess.toString(), "quality" to "true"))
    } else {
        val availMaxSize = config.size
        // Ratio of the size limit to the recorded original size, used only to choose the quality
        // step.
        val multiplicative = availMaxSize / originalInfo.size
        var curQuality = 100
        while (true) {
            if (curQuality <= 6) {
                curQuality = 6
            }
            val status = compressOnce(curQuality)
            if (status != 0) {
                resultSuccess = false
                break
            }
            val outFile = File(resultInfo.path)
            // Quality 6 is accepted whatever the size. Otherwise the file must be strictly under
            // the limit in bytes; for example, a limit of 200 allows at most 204799 bytes.
            if (curQuality == 6 || outFile.length() + 1 <= availMaxSize * 1024) {
                resultSuccess = true
                break
            }
            outFile.delete()
            // the further the limit is below the original size, the bigger the quality step
            when {
                // Steps of 3 go 100, 97 and so on down to 7, then 4, which the clamp above raises
                // to 6.
                multiplicative <= 0.1f -> curQuality -= 3
                multiplicative <= 0.5 -> curQuality -= 2
                else -> curQuality -= 1
            }
        }
        viewModel.notifyCompressResult(resultSuccess)
        AnalyticsLogger.logEvent("resize_result", params = mapOf("success" to resultSuccess.toString(), "quality" to "false"))
    }
}
