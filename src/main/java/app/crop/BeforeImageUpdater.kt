/*
 * Takes the original image's path and loads it into the before preview. It then fills the
 * original-size label through the fragment and reveals the original-info group.
 */
package app.crop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.util.ViewUtils
import com.bramerel.resizer.image.compressor.R

internal class BeforeImageUpdater(private val fragment: ResizeFragment) : Function1<String, Unit> {
    override fun invoke(path: String) {
        val imageView = fragment.requireView().findViewById<ImageView>(R.id.ivBefore)
        ViewUtils.loadImage(imageView, path, null)
        val textView = fragment.requireView().findViewById<TextView>(R.id.tvOriginalFileSize)
        // The flag is true here and false for the compressed-size label in ResultStateHandler.
        fragment.updateSizeInfo(textView, true)
        val groupOrigin = fragment.requireView().findViewById<Group>(R.id.groupOrigin)
        groupOrigin.setVisibility(View.VISIBLE)
    }
}
