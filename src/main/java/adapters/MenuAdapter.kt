/*
 * Binds each main-menu entry to main_item_layout, filling the icon view and the title and subtitle
 * texts.
 */
package adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bramerel.resizer.image.compressor.R
import app.model.MenuItemModel

/**
 * The main menu's list of entries.
 */
class MenuAdapter : BaseQuickAdapter<MenuItemModel, BaseViewHolder>(R.layout.main_item_layout) {

    override fun convert(holder: BaseViewHolder, item: MenuItemModel) {
        val ivType = holder.getView<ImageView>(R.id.ivType)
        // A null or blank iconUrl uses the drawable resource alone; otherwise Glide loads the URL
        // and shows that drawable until the URL loads.
        if (item.iconUrl.isNullOrBlank()) {
            ivType.setImageResource(item.icon)
        } else {
            Glide.with(ivType).load(item.iconUrl).placeholder(item.icon).into(ivType)
        }
        holder.setText(R.id.tvName, item.title)
        holder.setText(R.id.tvDes, item.subTitle)
    }
}
