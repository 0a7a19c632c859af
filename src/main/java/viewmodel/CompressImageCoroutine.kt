package viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.CompressParams

@Suppress("FunctionName")
internal suspend fun compressImageCoroutine(viewModel: ImageResizeViewModel, config: CompressParams) {
    // Runs the decode, scale and encode work on the IO dispatcher so the caller's thread is not
    // blocked.
    return withContext(Dispatchers.IO) {
        compressImageWork(viewModel, config)
    }
}
