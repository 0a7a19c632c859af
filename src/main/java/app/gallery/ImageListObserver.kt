package app.gallery

import android.widget.TextView
import com.bramerel.resizer.image.compressor.R

/**
 * Applies a check made in the preview to the grid item at that position and to the import count.
 */
class ImageListObserver(private val fragment: GalleryFragment) : (Pair<Int, Boolean>) -> Unit {

    override fun invoke(change: Pair<Int, Boolean>) {
        // A position outside the adapter is ignored.
        val item = fragment.adapter.getItemOrNull(change.first) ?: return
        item.isChecked = change.second
        // The item is removed first, then re-added only when checked, so it is never listed twice.
        fragment.selectedList.remove(item)
        if (change.second) fragment.selectedList.add(item)
        fragment.adapter.notifyItemChanged(change.first)
        fragment.requireView().findViewById<TextView>(R.id.tvImport).text =
            fragment.getString(R.string.img_import) + "(${fragment.selectedList.size})"
    }
}
