package app.widget

import android.view.View

/**
 * Taps on the preview's photo (kind 2) are consumed, so they never reach the screen underneath.
 */
class IndexedClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    /**
     * The body is empty, but setting a listener makes the view clickable, so it consumes taps.
     */
    override fun onClick(view: View) {}
}
