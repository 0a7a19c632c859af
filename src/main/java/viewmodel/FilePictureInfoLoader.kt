/*
 * Fills viewModel.originalInfo for a local file: its path, a suffix from the header MIME type or
 * file name, rotation, the raw fileSize, and dimensions read without decoding pixels. Returns
 * false only when the bean has no path. A failed bounds read leaves the MIME type and dimensions
 * null.
 */
package viewmodel

import android.graphics.BitmapFactory
import com.common.base.utils.BitmapUtils
import com.image.selector.bean.ResBean

@Suppress("FunctionName")
internal fun filePictureInfoLoader(bean: ResBean, viewModel: ImageResizeViewModel): Boolean {
    val filePath = bean.filePath ?: return false
    var options: BitmapFactory.Options? = null
    try {
        options = BitmapUtils.decodeImageBounds(filePath)
    } catch (e: Exception) {
    }
    val mimeType = options?.outMimeType
    val fileName = bean.fileName
    val originalInfo = viewModel.originalInfo
    originalInfo.path = filePath
    originalInfo.suffix = BitmapUtils.getImageSuffix(mimeType, fileName)
    originalInfo.rotation = viewModel.getOrientation(bean)
    originalInfo.size = bean.fileSize.toFloat()
    originalInfo.name = fileName
    setImageSize(options?.outWidth, options?.outHeight, originalInfo)
    return true
}
