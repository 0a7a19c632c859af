package app.gallery

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bramerel.resizer.image.compressor.R
import model.AlbumFolder

class AlbumFolderAdapter : m3.c_2<AlbumFolder, BaseViewHolder>(R.layout.item_album_folder) {

    // Радиус скругления обложки: 4dp в пикселях
    private val thumbSize by lazy {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 11 + 0.5 =
        // 11.5, which becomes 11.
        val corner = 4 * o().resources.displayMetrics.density + 0.5f
        corner.toInt()
    }

    override fun m(holder: BaseViewHolder, item: AlbumFolder) {

        val ivImg = holder.getView<ImageView>(R.id.ivAlbum)
        val options = g3.g_2()
        options.q(y2.h_2(), y2.y_2(thumbSize))

        Glide.with(ivImg)
            .load(item.resList?.takeIf { it.isNotEmpty() }?.get(0)?.filePath)
            .l(y2.m_2.f, p2.b_2.PREFER_RGB_565)
            .l(c3.g_2.a, p2.b_2.PREFER_RGB_565)
            .t(options)
            .into(ivImg)

        // The count falls back to 0 when the list is null, for example "Camera (12)".
        holder.setText(R.id.tvFolder, "${item.name} (${item.resList?.size ?: 0})")
        holder.setVisible(R.id.ivSelected, item.selected)
    }
}
