/*
 * Binds each setting label to a TagLayout row, deciding from the label alone whether the row shows
 * a switch. Switch states are read from the owning SettingActivity's fields and from AppSPUtils.
 * Because the check state is recomputed on every bind, the activity's notifyDataSetChanged calls
 * are how temporary overrides and reverts reach the screen.
 */
package com.welvozo.lanma.me.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.common.util.AppSPUtils
import com.welvozo.lanma.ViewIds

class SettingAdapter(val activity: SettingActivity) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_setting) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val lastPosition = holder.absoluteAdapterPosition
        // The divider is hidden only for the row at position 0, so only the first row has no line
        // above it.
        holder.setGone(R.id.vLine, lastPosition == 0)
        val tagLayout = holder.itemView.findViewById<TagLayout>(ViewIds.tagItem)
        tagLayout.apply {
            setClickDrawableResouce(
                if (item == "查看我的名片" || item == "添加我的等级限制") R.drawable.icon_setting_down else R.drawable.icon_tag_clickable)
            setLeftText(item)
            setIsShowSwitch(
                item == "消息免打扰" || item == "是否允许直接进群" || item=="个性化开关"|| item=="隐身模式" || item=="语音邀请上线" || item=="青少年模式"|| item == "工作状态")
            setIsClick(true)
            // Each switch state is computed on every bind. A temp override, when it is non-null,
            // wins over the server value; otherwise the server value is compared with 1.
            setCheck(when (item) {
                "消息助手" -> activity.userBean?.appMsgAssistant == 1
                "消息免打扰" -> activity.userBean?.appMsgDisturb == 1
                "个性化开关" -> AppSPUtils.getInstance().getInt("Personalized_Switch", 1) == 1
                "隐身模式" -> activity.imCloakingStatus
                "语音邀请上线"->  (activity.tempInOnlineStatus ?:activity.userBean?.inOnline) == 1
                "青少年模式" -> AppSPUtils.getInstance().getBoolean("teen_mode_enabled", false)
                "工作状态" -> (activity.tempWorkStatus ?:activity.userExtra?.workStatus) == 1

                else -> false
            })
            setSwitchEnabled(true)
            if(item == "工作状态"){
                // The work-status switch is enabled only when pid parses to a non-zero Long. A
                // null pid, "0" or a non-numeric value all become 0 and disable it.
                val pit = activity.userExtra?.pid?.toLongOrNull() ?: 0L
                setSwitchEnabled(pit.toLong() != 0L)
            }
            setRightText(when (item) {
                "查看我的名片", "添加我的等级限制" -> "VIP3"
                else -> ""
            })
        }
    }
}
