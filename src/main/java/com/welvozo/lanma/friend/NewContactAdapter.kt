/*
 * List adapter for user search results: each row hides its checkbox, shows the nickname and loads
 * the avatar through GlideEngine.
 */
package com.welvozo.lanma.friend

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.bean.UserDetailBean
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.ViewIds

class NewContactAdapter : BaseQuickAdapter<UserDetailBean, BaseViewHolder>(R.layout.item_new_contact) {

    override fun convert(holder: BaseViewHolder, item: UserDetailBean) {
        // The item_new_contact row has a checkbox that is set gone for every row here.
        holder.setGone(R.id.checkbox, true)
            .setText(R.id.tvName,item.nickName)
        GlideEngine.loadUserIcon(holder.itemView.findViewById<ImageView>(ViewIds.ivHead),item.headImage)
    }
}
