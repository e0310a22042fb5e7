/*
 * Binds a "circle application approved" message to a circle name, a message line and an avatar,
 * falling back to fixed text when fields are missing. Forward mode shows only the extra text and
 * returns early. The normal path sets both optional views back to VISIBLE because holders are
 * recycled.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.CircleApplyApprovedMessageBean
import com.welvozo.common.component.imageEngine.impl.GlideEngine

class CircleApplyApprovedMessageHolder(itemView: View) : MessageContentHolder<TUIMessageBean>(itemView) {
    private val ivCircleAvatar: ImageView = itemView.findViewById(R.id.ivCircleAvatar)
    private val tvCircleName: TextView = itemView.findViewById(R.id.tvCircleName)
    private val tvCircleMsg: TextView = itemView.findViewById(R.id.tvCircleMsg)

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_circle_apply_approved
    }

    override fun layoutVariableViews(msg: TUIMessageBean, position: Int) {
        if (msg.isSelf) {
            msgArea.setBackgroundResource(com.welvozo.common.R.drawable.message_right_bubble_white)
        }
        msgContentFrame.setOnClickListener { v -> onItemClickListener?.onMessageClick(itemView, msg) }

        // The cast fails with ClassCastException if the message is not a
        // CircleApplyApprovedMessageBean.
        val bean = msg as CircleApplyApprovedMessageBean
        val message = bean.circleApplyApprovedMessage
        if (isForwardMode) {
            tvCircleName.setText(bean.extra)
            tvCircleMsg.visibility = View.GONE
            ivCircleAvatar.visibility = View.GONE
            msgArea.setBackgroundColor(0)
            // The early return skips the fallbacks below, so forwarded items never load an avatar.
            return
        }
        // Restores visibility in case this recycled holder last showed a forwarded message.
        ivCircleAvatar.visibility = View.VISIBLE
        tvCircleMsg.visibility = View.VISIBLE

        // A null message, a null name or a blank one such as "  " all show the fallback name.
        tvCircleName.setText(message?.circleName?.takeIf { it.isNotBlank() } ?: "圈子")
        tvCircleMsg.setText(message?.msg?.takeIf { it.isNotBlank() } ?: "圈子申请已通过")
        // A missing head image passes an empty path to the loader.
        GlideEngine.loadImage(ivCircleAvatar, message?.circleHeadImg ?: "", 6f)
    }
}
