package app.crop

import android.view.View
import com.bramerel.resizer.ImageResizeActivity

/**
 * The resize screen's toolbar back arrow (kind 1): the same as the back key.
 */
class ToolbarNavigationListener(private val activity: ImageResizeActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The arrow goes through onBackPressed, so any back-key handling also runs for it.
        activity.onBackPressed()
    }
}
