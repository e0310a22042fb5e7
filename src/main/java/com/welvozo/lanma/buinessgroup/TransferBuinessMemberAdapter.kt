/*
 * Binds circle members for the transfer screen. Each row shows the nickname and the avatar, which
 * GlideEngine loads with size 30F and an empty path when headImage is null. The introduction is
 * set but then hidden. The check icon is marked selected when the member's userId is in selectIds.
 */
package com.welvozo.lanma.buinessgroup

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.ViewIds

class TransferBuinessMemberAdapter :
    BaseQuickAdapter<PostCoin, BaseViewHolder>(R.layout.item_choose_buiness) {
    /**
     * Read only during binding, so a new value shows on rows once they are rebound.
     */
    var selectIds: List<Long> = mutableListOf()


    override fun convert(holder: BaseViewHolder, item: PostCoin) {
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvContent, item.introduce)
        holder.itemView.findViewById<TextView>(ViewIds.tvContent).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(ViewIds.ivCheck).isSelected =
            selectIds.contains(item.userId)
        GlideEngine.loadUserIcon(holder.itemView.findViewById<ImageView>(ViewIds.ivImage), item.headImage ?: "", 30F)
    }
}
