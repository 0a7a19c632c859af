/*
 * Ends the gallery with the chosen resource. On the main thread it closes the preview, returns the
 * resource wrapped in a ResBean under "localRes" with RESULT_OK, and finishes the activity.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.image.selector.GalleryActivity
import com.image.selector.bean.LocalRes
import com.image.selector.bean.ResBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class ConfirmSelectionCallback(private val activity: GalleryActivity) : (LocalRes?) -> Unit {

    override fun invoke(res: LocalRes?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Lets other queued main-thread work run before the preview closes.
            yield()
            activity.closePreview()
            val intent = Intent()
            intent.putExtra("localRes", ResBean(res!!))
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
