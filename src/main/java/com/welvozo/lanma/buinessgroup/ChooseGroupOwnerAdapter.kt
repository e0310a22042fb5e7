/*
 * Binds each member row of the new-owner picker, loading the avatar through
 * GlideEngine.loadUserIcon and showing the name from showName().
 */
package com.welvozo.lanma.buinessgroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BuinessGroupMember

class ChooseGroupOwnerAdapter : BaseQuickAdapter<BuinessGroupMember, BaseViewHolder>(
    R.layout.item_choose_buiness_group_owner, null
) {

    override fun convert(holder: BaseViewHolder, item: BuinessGroupMember) {
        // A null headImage is passed as an empty string, so the loader always receives a non-null
        // value.
        GlideEngine.loadUserIcon(
            holder.itemView.findViewById<ShapeableImageView>(ViewIds.ivHead),
            item.headImage ?: ""
        )
        holder.setText(R.id.tvName, item.showName())
    }
}
