/*
 * Runs selectPicInfoLoader on the IO dispatcher. On success it mirrors the loaded rotation into
 * the view model and posts originalInfo.path; otherwise it posts a localized error message to
 * errorLiveData.
 */
package viewmodel

import app.AppGlobals
import com.image.selector.bean.ResBean
import com.bramerel.resizer.image.compressor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("FunctionName")
internal suspend fun handleSelectPicCoroutine(bean: ResBean, viewModel: ImageResizeViewModel) {
    val result = withContext(Dispatchers.IO) {
        selectPicInfoLoader(bean, viewModel)
    }
    if (result) {
        val originalInfo = viewModel.originalInfo
        viewModel.rotation = originalInfo.rotation
        viewModel.filePathLiveData.postValue(originalInfo.path)
    } else {
        viewModel.errorLiveData.postValue(AppGlobals.applicationContext.getString(R.string.handle_pic_exception))
    }
}
