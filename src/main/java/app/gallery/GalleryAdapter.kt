/*
 * Binds each LocalRes in the gallery grid to an item view: Glide loads its file path as a 300x300
 * thumbnail tied to the owning fragment's lifecycle, and item.isChecked drives the checkmark and
 * the selection mask.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bramerel.resizer.image.compressor.R
import com.image.selector.bean.LocalRes

class GalleryAdapter(private val mFragment: GalleryFragment) :
    BaseQuickAdapter<LocalRes, BaseViewHolder>(R.layout.item_gallery), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: LocalRes) {
        val imgView = holder.getView<ImageView>(R.id.ivThumbnail)
        // Preferring RGB_565 drops alpha to two bytes per pixel, so a 300x300 thumbnail needs
        // about 180,000 bytes instead of 360,000.
        Glide.with(mFragment)
            .load(item.filePath).override(300, 300)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(requestOptions).into(imgView)
        val ivChecked = holder.getView<ImageView>(R.id.ivChecked)
        // Both views are set for checked and unchecked items alike because holders are recycled
        // and would otherwise keep an earlier item's state.
        ivChecked.isActivated = item.isChecked
        val vSelectMask = holder.getView<View>(R.id.vSelectMask)
        vSelectMask.visibility =
            if (item.isChecked) View.VISIBLE else View.GONE
    }

    val cornerRadius by lazy(CornerRadiusProvider(this))
    /**
     * Built on first access, which happens during the first convert call, and then reused for
     * every load.
     */
    private val requestOptions by lazy(RequestOptionsProvider(this))
}
