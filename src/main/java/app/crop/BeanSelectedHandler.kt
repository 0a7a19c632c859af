/*
 * Routes a picked ResBean to the fragment's view model, handling it in a main-thread coroutine in
 * the view model's scope.
 */
package app.crop

import androidx.lifecycle.viewModelScope
import com.image.selector.bean.ResBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BeanSelectedHandler(private val fragment: ResizeFragment) : Function1<ResBean, Unit> {
    override fun invoke(bean: ResBean) {
        val viewModel = fragment.getViewModel()

        // Camera captures go to handleFilePicture, and every other pick goes to handleSelectPic.
        if (bean.isFromCamera) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.handleFilePicture(bean)
            }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.handleSelectPic(bean)
            }
        }
    }
}
