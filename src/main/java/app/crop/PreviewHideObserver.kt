/*
 * Tears the preview down: removes and forgets the preview fragment if one exists, hides its
 * container, clears the previewing flag and refreshes the native ad.
 */
package app.crop

import android.view.View
import android.widget.FrameLayout
import com.bramerel.resizer.ProcessedPicturesActivity
import com.bramerel.resizer.image.compressor.R

/**
 * 预览隐藏观察者
 */
class PreviewHideObserver(
    private val activity: ProcessedPicturesActivity
) : (Boolean) -> Unit {
    override fun invoke(hidden: Boolean) {
        val fragment = activity.previewFragment
        if (null != fragment) {
            activity.supportFragmentManager.beginTransaction().remove(fragment).commit()
            activity.previewFragment = null
        }
        activity.findViewById<FrameLayout>(R.id.flPreview).visibility = View.GONE
        activity.isPreviewing = false
        activity.nativeAdLoader?.refresh()
    }
}
