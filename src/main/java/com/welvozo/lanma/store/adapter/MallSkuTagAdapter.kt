/*
 * Binds mall sku tags to a quick adapter, showing each tag's name and loading its icon. A null
 * name shows as empty text, and the icon URL is normalized before loading with a default picture
 * as the placeholder.
 */
package com.welvozo.lanma.store.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.bean.MallSkuTag

class MallSkuTagAdapter : BaseQuickAdapter<MallSkuTag, BaseViewHolder>(R.layout.item_mall_sku_tag) {

    override fun convert(holder: BaseViewHolder, item: MallSkuTag) {
        holder.setText(R.id.tvTagName, item.name.orEmpty())
        GlideEngine.loadImage(
            holder.getView<ImageView>(R.id.ivTagIcon),
            item.icon?.toHttpStr(),
            R.drawable.icon_defalut_picture
        )
    }
}
