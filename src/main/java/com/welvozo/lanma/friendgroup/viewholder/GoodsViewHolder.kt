/*
 * Binds a goods post into a feed row. After the base binding, jumpType chooses how the cover image
 * and the price line are filled, and then the title is set in every case.
 */
package com.welvozo.lanma.friendgroup.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.friendgroup.listener.FriendGroupListener
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.bean.FriendGroupInfo

class GoodsViewHolder(itemView: View, listener: FriendGroupListener?): BaseViewHolder(itemView, listener) {

    // 商品封面取图优先级：orderImage > imageList 首图
    private fun getImageUrl(friendGroupInfo: FriendGroupInfo?): String {
        // The result is an empty string when the info is null or when neither orderImage nor
        // imageList has a value.
        val v = friendGroupInfo?.orderImage
        if (!v.isNullOrEmpty()) return v
        val imgs = friendGroupInfo?.imageList
        if (!imgs.isNullOrEmpty()) return imgs[0]
        return ""
    }

    override fun convert(position: Int, friendGroupInfo: FriendGroupInfo?, ad: FriendGroupAd?) {
        super.convert(position, friendGroupInfo, ad)
        // For jumpType 1, the fallback cover goes through loadFolderIcon and orderSynopsis is
        // shown as the price. Any other value, including a null info, loads orderImage directly
        // and shows orderPrice after a ¥ sign.
        if (friendGroupInfo?.jumpType == 1) {
            GlideEngine.loadFolderIcon(itemView.findViewById<ImageView>(ViewIds.iv_goods_url), getImageUrl(friendGroupInfo), 6f)
            itemView.findViewById<TextView>(ViewIds.tv_goods_price).text = friendGroupInfo?.orderSynopsis ?: ""
        } else {
            GlideEngine.loadImage(itemView.findViewById<ImageView>(ViewIds.iv_goods_url), friendGroupInfo?.orderImage, 6F)
            itemView.findViewById<TextView>(ViewIds.tv_goods_price).text = "¥${friendGroupInfo?.orderPrice}"
        }

        // Both branches reach this line, so the title is set for every row.
        itemView.findViewById<TextView>(ViewIds.iv_goods_title).text = friendGroupInfo?.orderName
    }
}
