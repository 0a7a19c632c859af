/*
 * Sends feedback text as JSON to the feedback endpoint and reports the outcome through a Boolean
 * callback. The request runs inside viewModelScope and is serialized with the inherited gson. The
 * blocking post runs on the IO dispatcher.
 */
package com.bramerel.resizer.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import http.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Desc：反馈视图模型
 *
 */
class FeedbackViewModel : BaseViewModel() {

    fun submitFeedback(feedback: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                // Produces a single-key body such as {"content":"Nice app"}.
                val map = mapOf("content" to feedback)
                val requestBody = gson.toJson(map)
                val rsp = withContext(Dispatchers.IO) {
                    RequestManager.syncPost<String>("/api/v1/submitFeedback", requestBody)
                }
                // Runs after withContext returns, back on the launching dispatcher, and is true
                // only when the response reports success.
                onResult(rsp.isSuccess())
            } catch (e: Exception) {
                // Catches failures from serialization, the request or the callback itself.
                e.printStackTrace()
                // Failure is reported on the main dispatcher, and skipped if the scope is already
                // cancelled.
                viewModelScope.launch(Dispatchers.Main) {
                    onResult(false)
                }
            }
        }
    }
}
