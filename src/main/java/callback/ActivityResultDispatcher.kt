/*
 * Makes the crop screen's returned file the resize screen's new original through
 * saveResizedImageAction, run in the fragment's lifecycle scope.
 */
package callback

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.crop.ResizeFragment
import kotlinx.coroutines.launch

/**
 * The crop screen's result (kind 7): its file becomes the resize screen's new original.
 */
class ActivityResultDispatcher(private val fragment: ResizeFragment, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data ?: return
        val path = data.getStringExtra("crop_result_file_path")
        // Cancelled results and results without a path are dropped; a missing name becomes empty
        // and a missing size 0.
        if (result.resultCode != Activity.RESULT_OK || path == null) return
        fragment.lifecycleScope.launch {
            fragment.saveResizedImageAction(data.getStringExtra("crop_file_name") ?: "", path, data.getFloatExtra("crop_file_size", 0f))
        }
    }
}
