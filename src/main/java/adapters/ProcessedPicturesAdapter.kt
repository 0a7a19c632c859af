/*
 * Binds each saved picture to image_item_layout. Glide loads its uri, the texts show its name,
 * dimensions and size, and the check mark follows the view model's selecting flag for visibility
 * and the item's own flag for its activated state.
 */
package adapters

import android.view.View
import android.widget.ImageView
import com.bramerel.resizer.bean.ImageInfo
import com.bramerel.resizer.image.compressor.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import viewmodel.ProcessedImagesViewModel

/**
 * The saved pictures; the check mark shows while the screen is selecting.
 */
class ProcessedPicturesAdapter(private val viewModel: ProcessedImagesViewModel) :
    BaseQuickAdapter<ImageInfo, BaseViewHolder>(R.layout.image_item_layout) {

    override fun convert(holder: BaseViewHolder, item: ImageInfo) {
        Glide.with(holder.itemView).load(item.uri).into(holder.getView(R.id.ivPicture))
        holder.setText(R.id.tvName, item.name)
        // Size is in KB and becomes MB only when strictly above 1024, so 2048 shows "2.00MB" while
        // 1024 shows "1024.00KB".
        val size = if (item.size > 1024f) "%.2fMB".format(item.size / 1024) else "%.2fKB".format(item.size)
        holder.setText(R.id.tvSize, "${item.width} x ${item.height}  $size")
        holder.getView<ImageView>(R.id.ivChecked).apply {
            visibility = if (viewModel.selecting) View.VISIBLE else View.GONE
            isActivated = item.isSelected
        }
    }
}
