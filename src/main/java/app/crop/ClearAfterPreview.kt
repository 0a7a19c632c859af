/*
 * Resets the result side of the resize screen when invoked with true: it clears the processed
 * preview image and hides the resize, compression-info and saved-size views.
 */
package app.crop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.bramerel.resizer.image.compressor.R

/**
 * 清空处理后的预览，并隐藏结果信息
 */
class ClearAfterPreview(private val fragment: ResizeFragment) : Function1<Boolean, Unit> {
    override fun invoke(clear: Boolean) {

        // A false argument does nothing.
        if (clear == true) {
            val ivAfter = fragment.requireView().findViewById<ImageView>(R.id.ivAfter)
            with(fragment) {
                // Glide's clear cancels any pending load into the after-preview and drops the
                // image it was showing.
                Glide.with(ivAfter)
                    .clear(ivAfter)
                requireView().findViewById<Group>(R.id.groupResize).visibility = View.GONE
                requireView().findViewById<Group>(R.id.groupCompressInfo).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvSavedSize).visibility = View.GONE
                // The text is also emptied, so an old saved-size value cannot reappear when the
                // view is shown again.
                requireView().findViewById<TextView>(R.id.tvSavedSize).text = ""
            }
        }
    }
}
