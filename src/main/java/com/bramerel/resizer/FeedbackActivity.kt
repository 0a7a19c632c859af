/*
 * Feedback screen that wires the toolbar navigation and the submit text view to click listeners
 * built from this activity, and exposes its view model and a lazily created loading dialog.
 * SubmitResultHandler is a Boolean callback bound to one activity: it always dismisses the dialog,
 * then on success shows a tip, finishes and logs, and on failure shows a tip and logs while
 * keeping the screen open.
 */
package com.bramerel.resizer

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.dialog.LoadingDialog
import app.gallery.ActionClickListener
import com.bramerel.resizer.image.compressor.R
import com.bramerel.resizer.viewmodel.FeedbackViewModel
import device.AnalyticsLogger

class FeedbackActivity : AppCompatActivity() {

    val viewModel by viewModels<FeedbackViewModel>()

    /**
     * The dialog is built on first access, so a result arriving before it was ever shown creates
     * it just to dismiss it.
     */
    val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        findViewById<Toolbar>(R.id.toolBar)
            .setNavigationOnClickListener(ActionClickListener(this, 1))

        // This listener is the fully qualified app.ui.actions class, not the app.gallery
        // ActionClickListener imported for the toolbar, although both get argument 1.
        findViewById<TextView>(R.id.tvSubmit)
            .setOnClickListener(app.ui.actions.ActionClickListener(this, 1))
    }

    /**
     * Receives the submit outcome and closes the activity's loadingDialog.
     */
    class SubmitResultHandler(
        private val activity: FeedbackActivity
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            activity.loadingDialog.dismiss()
            if (success) {
                Toast.makeText(
                    activity,
                    R.string.pr_feedback_success_tip,
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
                // finish only schedules the close, so the event below is still logged.
                AnalyticsLogger.logEvent("feedback_submit_success")
            } else {
                Toast.makeText(
                    activity,
                    R.string.pr_feedback_fail_tip,
                    Toast.LENGTH_SHORT
                ).show()
                AnalyticsLogger.logEvent("feedback_submit_fail")
            }
        }
    }
}
