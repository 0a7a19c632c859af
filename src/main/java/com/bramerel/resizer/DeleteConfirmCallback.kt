/*
 * Connects the delete confirmation dialog to the list screen: confirming deletes the selected
 * images, allowing one consent request, and logs an analytics event.
 */
package com.bramerel.resizer

import app.dialog.ExitTipsListener

import device.AnalyticsLogger

/**
 * 删除确认回调，用户确认后执行删除。
 */
class DeleteConfirmCallback(
    private val activity: ProcessedPicturesActivity
) : ExitTipsListener {

    /**
     * 用户确认删除后调用，执行删除并记录埋点。
     */
    override fun onConfirm() {
        activity.deleteSelected(true)

        AnalyticsLogger.logEvent(
            "browse_select_delete_confirm"
        )
    }
}
