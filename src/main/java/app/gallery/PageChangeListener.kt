/*
 * Keeps the preview's view model and header in step with the pager. Each page selection stores the
 * position. For an existing item it also stores the current resource and sets the select icon from
 * the item's checked state, and it writes a "position/count" title.
 */
package app.gallery

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bramerel.resizer.image.compressor.R

class PageChangeListener(private val fragment: ImagePreviewFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        fragment.viewModel.currentPosition = position
        if (position in 0 until fragment.previewAdapter.itemCount) {
            fragment.previewAdapter.getItemOrNull(position)?.let {
                fragment.requireView().findViewById<ImageView>(R.id.ivSelect).isActivated = it.isChecked
                fragment.viewModel.currentRes = it
            }
            // Position 2 of 10 items shows "3/10".
            val title = "${position + 1}/${fragment.previewAdapter.itemCount}"
            fragment.requireView().findViewById<TextView>(R.id.tvCurrent).post {
                fragment.requireView().findViewById<TextView>(R.id.tvCurrent).text = title
            }
        }
    }
}
