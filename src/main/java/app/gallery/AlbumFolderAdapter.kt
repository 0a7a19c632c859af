/*
 * Binds each Folder to one row of the album list. The row shows a center-cropped, rounded cover
 * from the folder's first image, the folder name with its image count, and a selection mark
 * visible only when the folder is selected.
 */
package app.gallery

import android.widget.ImageView
import app.model.Folder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bramerel.resizer.image.compressor.R

class AlbumFolderAdapter : BaseQuickAdapter<Folder, BaseViewHolder>(R.layout.item_album_folder) {

    // Радиус скругления обложки: 4dp в пикселях
    private val cornerRadius by lazy {
        val corner = 4 * context.resources.displayMetrics.density + 0.5f
        corner.toInt()
    }

    override fun convert(holder: BaseViewHolder, item: Folder) {

        val ivImg = holder.getView<ImageView>(R.id.ivAlbum)
        val options = RequestOptions()
        options.transform(CenterCrop(), RoundedCorners(cornerRadius))

        // The model is null when images is null or empty. RGB_565 decoding, for both bitmaps and
        // GIFs, uses two bytes per pixel instead of four.
        Glide.with(ivImg)
            .load(item.images?.takeIf { it.isNotEmpty() }?.get(0)?.filePath)
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .apply(options)
            .into(ivImg)

        // Shows e.g. "Camera (12)"; a null image list counts as 0.
        holder.setText(R.id.tvFolder, "${item.name} (${item.images?.size ?: 0})")
        holder.setVisible(R.id.ivSelected, item.selected)
    }
}
