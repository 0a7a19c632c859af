/*
 * Loads the file's image info on the IO dispatcher. It then copies the rotation onto the view
 * model and posts the image path, or posts a localized error message when the loader reports
 * failure.
 */
package viewmodel

import app.AppGlobals
import com.image.selector.bean.ResBean
import com.bramerel.resizer.image.compressor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("FunctionName")
internal suspend fun handleFilePictureCoroutine(bean: ResBean, viewModel: ImageResizeViewModel) {
    val state = withContext(Dispatchers.IO) {
        filePictureInfoLoader(bean, viewModel)
    }
    if (state) {
        val originalInfo = viewModel.originalInfo
        viewModel.rotation = originalInfo.rotation
        viewModel.filePathLiveData.postValue(originalInfo.path)
    } else {
        viewModel.errorLiveData.postValue(AppGlobals.applicationContext.getString(R.string.handle_pic_exception))
    }
}
