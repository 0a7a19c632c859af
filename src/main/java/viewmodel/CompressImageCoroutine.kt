/*
 * Runs compressImageWork on the IO dispatcher so decoding, scaling and file writes stay off the
 * caller's thread.
 */
package viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dialog.ResizeOptions

@Suppress("FunctionName")
internal suspend fun compressImageCoroutine(viewModel: ImageResizeViewModel, config: ResizeOptions) {
    return withContext(Dispatchers.IO) {
        compressImageWork(viewModel, config)
    }
}
