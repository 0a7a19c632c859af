/*
 * Shows or hides the image preview on the gallery activity. Showing creates and adds the
 * ImagePreviewFragment only the first time and keeps it on the activity for reuse, then makes the
 * container visible. Hiding defers closePreview to a main-thread coroutine.
 */
package app.gallery

import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.image.selector.GalleryActivity
import com.bramerel.resizer.image.compressor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class PreviewVisibilityCallback(private val activity: GalleryActivity) : (Boolean) -> Unit {

    override fun invoke(isPreview: Boolean) {
        if (isPreview) {
            if (activity.previewFragment == null) {
                activity.previewFragment = ImagePreviewFragment()
                val fm = activity.supportFragmentManager
                val transaction = fm.beginTransaction()
                // The commit runs asynchronously, so the fragment's view may not exist yet when
                // the container is made visible.
                transaction.add(R.id.flPreviewContainer, activity.previewFragment!!, "PreviewFragment")
                transaction.commit()
            }
            activity.findViewById<FrameLayout>(R.id.flPreviewContainer).visibility = FrameLayout.VISIBLE
        } else {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                yield()
                activity.closePreview()
            }
        }
    }
}
