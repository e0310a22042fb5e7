/*
 * Binds one blacklist row per group member: the avatar, the display name, a VIP badge whose icon
 * and animation follow vipFlag and vipLevel, and a label chosen by the member's block type.
 */
package com.welvozo.lanma.buinessgroup

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.constanst.Constant
import com.welvozo.common.widget.IconAnimationHelper
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BuinessGroupMember

class BlackListAdapter : BaseQuickAdapter<BuinessGroupMember, BaseViewHolder>(R.layout.item_buiness_group_blacklist){

    override fun convert(holder: BaseViewHolder, item: BuinessGroupMember) {
        GlideEngine.loadUserIcon(holder.itemView.findViewById<ImageView>(ViewIds.ivHead), item.headImage ?: "")
        holder.setText(R.id.tvName, item.showName())

        // True for any non-empty vipFlag other than "0". For example, "2" shows the badge, while
        // null, "" or "0" hide it.
        val showVip = item.vipFlag == "1" ||
            (!item.vipFlag.isNullOrEmpty() && item.vipFlag != "0" && item.vipFlag != "1")
        holder.setGone(R.id.ivVip, !showVip)
        holder.setImageResource(
            R.id.ivVip,
            Constant.getVipIcon(
                item.vipLevel,
                try { item.vipFlag?.toInt() ?: 0 } catch (e: Exception) { 0 },
            ),
        )
        val ivVip = holder.getView<ImageView>(R.id.ivVip)
        // Rows are recycled, so the else branch must stop any effect that an earlier item left
        // running on this view.
        if (showVip && item.vipLevel > 0) {
            if (item.vipLevel == 8) {
                IconAnimationHelper.startLianghaoEffect(ivVip)
            } else {
                IconAnimationHelper.startVipEffect(ivVip)
            }
        } else {
            IconAnimationHelper.stopAllEffects(ivVip)
        }
        val tvType: TextView = holder.getView(R.id.tvType)
        // Type 3 puts deepUserName, or nothing when it is null, before the label. Any other type
        // besides 2 clears and hides the label, so a recycled row does not keep an old one.
        when (item.type) {
            2 -> {
                tvType.text = "深度拉黑"
                tvType.visibility = View.VISIBLE
            }
            3 -> {
                tvType.text = "${item.deepUserName ?: ""}-自动拉黑"
                tvType.visibility = View.VISIBLE
            }

            else -> {
                tvType.text = null
                tvType.visibility = View.GONE
            }
        }
    }
}
