/*
 * Shows an invitation to join a group chat or a community, typed directly to
 * InviteJoinGroupMessageBean so no cast is needed. Every bind first resets visibility and the
 * default texts. It then fills either the forwarded summary or the full invite. The
 * group-or-community wording is chosen by TUIChatUtils.isCommunityGroup.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.welvozo.common.bean.InviteJoinGroupMessageBean
import com.welvozo.common.util.GroupHeadUtil
import com.welvozo.common.util.visibilty

class InviteJoinGroupHolder(itemView: View) : MessageContentHolder<InviteJoinGroupMessageBean>(itemView) {

    private val tvName: TextView = itemView.findViewById(R.id.tvName)
    private val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
    private val vLine: View = itemView.findViewById(R.id.vLine)
    private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_invite_join_group
    }

    override fun layoutVariableViews(msg: InviteJoinGroupMessageBean, position: Int) {
        if (msg.isSelf) {
            msgArea.setBackgroundResource(com.welvozo.common.R.drawable.message_right_bubble_white)
        }
        msgContentFrame.setOnClickListener { v -> onItemClickListener?.onMessageClick(itemView, position, msg) }

        val message = msg.message
        // Visibility is recomputed on every bind, so a recycled holder cannot keep the last mode's
        // layout.
        visibilty(tvDesc, !isForwardMode)
        visibilty(vLine, !isForwardMode)
        visibilty(ivIcon, !isForwardMode)
        // The defaults are set before the null check, so a null payload still shows the generic
        // invite title and an empty description.
        tvName.text = "邀请你加入群聊"
        tvDesc.text = ""
        if (message != null) {
            if (isForwardMode) {
                tvName.text = msg.extra
                msgArea.setBackgroundColor(0)
            } else {
                var string = "群聊"
                // A group id that isCommunityGroup accepts switches the label, giving the title
                // "邀请你加入社区".
                if (TUIChatUtils.isCommunityGroup(message.groupId)) {
                    string = "社区"
                }
                tvName.text = "邀请你加入$string"
                // For nickName "A" and groupName "B" in a non-community group, this yields
                // "\"A\"邀请你加入群聊\"B\"，进入可查看详情。".
                tvDesc.text = "\"${msg.nickName}\"邀请你加入$string\"${message.groupName}\"，进入可查看详情。"
                // The icon is loaded from the group id alone, not from any image field on the
                // message.
                GroupHeadUtil.loadGroupHead(message.groupId, ivIcon)
            }
        }
    }
}
