/*
 * Binds one group member row: owner badge, display name, VIP icon with its animation, avatar, and
 * for the owner row a header counting owners and admins. The count is read back from
 * GroupMemberActivity.
 */
package com.welvozo.lanma.buinessgroup

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.constanst.Constant
import com.welvozo.common.widget.IconAnimationHelper
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.ViewIds

class GroupMemberAdapter(private val activity:GroupMemberActivity):
    BaseQuickAdapter<BuinessGroupMember, BaseViewHolder>(R.layout.item_buiness_group_member) {
    override fun convert(holder: BaseViewHolder, item: BuinessGroupMember) {
        // Owner rows show the owner badge and tag and hide the more button, so the popup menu can
        // never open for the owner.
        holder.setGone(R.id.groupOwner, !item.isOwner)
            .setGone(R.id.tvOwnerTag, !item.isOwner)
            .setText(R.id.tvName, item.showName())
            .setGone(R.id.ivVip, item.vipLevel <= 0)
            .setGone(R.id.ivMore, item.isOwner)
        holder.setImageResource(R.id.ivVip, Constant.getVipIcon(item.vipLevel))
        val ivVip = holder.getView<ImageView>(R.id.ivVip)
        // Rows are recycled, so every bind must either start or stop the icon effect; otherwise a
        // non-VIP row could keep a previous row's animation.
        if (item.vipLevel > 0) {
            // VIP等级8需要特殊动画
            if (item.vipLevel == 8) {
                IconAnimationHelper.startLianghaoEffect(ivVip)
            } else {
                IconAnimationHelper.startVipEffect(ivVip)
            }
        } else {
            IconAnimationHelper.stopAllEffects(ivVip)
        }
        if(item.isOwner){
            // The count comes from the adapter's current data. For example, an owner plus two
            // admins gives "（3人）".
            holder.setText(R.id.tvTitle,"群主、管理员（${activity.getAdminCount()}人）")
        }
        GlideEngine.loadUserIcon(holder.itemView.findViewById<ShadeImageView>(ViewIds.ivHead), item.headImage)
    }

}
