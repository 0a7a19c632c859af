/*
 * Loads each LocalRes file path into a PhotoView page of the preview pager, without the crop,
 * corner or RGB_565 options used for folder covers.
 */
package app.gallery

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.bramerel.resizer.image.compressor.R
import com.image.selector.bean.LocalRes

/**
 * Адаптер предпросмотра изображений.
 */
class PreviewImageAdapter : BaseQuickAdapter<LocalRes, BaseViewHolder>(R.layout.item_preview_img) {

    override fun convert(holder: BaseViewHolder, item: LocalRes) {
        val imageView = holder.getView<PhotoView>(R.id.ivThumbnail)
        Glide.with(imageView)
            .load(item.filePath)
            .into(imageView)
    }
}
