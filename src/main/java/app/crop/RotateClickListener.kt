package app.crop

import android.view.View
import com.bramerel.resizer.image.compressor.R
import com.github.chrisbanes.photoview.PhotoView

/**
 * The preview's rotate button (kind 2): a quarter turn clockwise, shown relative to the loaded
 * rotation, with width and height swapped in the size text.
 */
class RotateClickListener(private val fragment: PreviewFragment, private val kind: Int) : View.OnClickListener {
    /**
     * The rotation stays within 0..270 in 90 degree steps, so 270 plus a quarter turn wraps back
     * to 0.
     */
    override fun onClick(view: View) {
        fragment.rotation = (fragment.rotation + 90) % 360
        fragment.isRotated = !fragment.isRotated
        (fragment.findCachedViewById(R.id.photoView) as PhotoView)
            .setRotationTo((fragment.rotation - fragment.viewModel.rotation).toFloat())
        // This must run after the flag flips, so the size text shows width and height swapped.
        fragment.updateSizeText()
    }
}
