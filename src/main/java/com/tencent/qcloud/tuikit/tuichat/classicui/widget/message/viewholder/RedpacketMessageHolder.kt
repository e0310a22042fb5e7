/*
 * Shows a gift-packet message in chat and handles taps on it. Binding picks a type label and a
 * remark, then styles the card as opened or unopened, with separate drawables for the sender's
 * side. In forward mode it shows only a fixed label and sets no tap action. A tap either goes
 * straight to the detail screen or asks a fresh RedpacketViewModel whether the packet can be
 * opened, then shows an open dialog, a grabbed-notice dialog or a toast. Opening from the dialog
 * leads to the detail screen on success.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPacketMessage
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedpacketMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.page.RedPacketDetailActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util.RedpacketViewModel
import com.tencent.qcloud.tuikit.tuichat.databinding.DialogOpenRedpacketBinding
import com.tencent.qcloud.tuikit.tuichat.databinding.DialogRedpacketGrabbedBinding
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.visibilty
import android.view.View

class RedpacketMessageHolder(itemView: View):MessageContentHolder<TUIMessageBean>(itemView) {
    private val redpacketContainer: ConstraintLayout = itemView.findViewById(R.id.redpacketContainer)
    private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
    private val tvRemark: TextView = itemView.findViewById(R.id.tvRemark)
    private val vLine: View = itemView.findViewById(R.id.vLine)
    private val tvPayType: TextView = itemView.findViewById(R.id.tvPayType)


    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_redpacket
    }

    /**
     * Prefers the numeric text in type, falls back to packetType, and accepts only 1 to 3 from
     * either. For example, type "5" with packetType 2 gives 2, and "abc" with a null packetType
     * gives 1.
     */
    private fun getRedpacketType(redPacketMessage: RedPacketMessage?): Int {
        val typeFromText = redPacketMessage?.type?.toIntOrNull()
        // A range check on a null Int? is false, so the !! below is only reached with a value.
        if (typeFromText in 1..3) {
            return typeFromText!!
        }

        val typeFromLegacyField = redPacketMessage?.packetType
        if (typeFromLegacyField in 1..3) {
            return typeFromLegacyField!!
        }

        return 1
    }

    /**
     * Types 2 and 3 each get their own label, while type 1 and every fallback use the default
     * label.
     */
    private fun getRedpacketTypeText(redPacketMessage: RedPacketMessage?): String {
        return when (getRedpacketType(redPacketMessage)) {
            2 -> "拼手气礼包"
            3 -> "专属礼包"
            else -> "普通礼包"
        }
    }

    /**
     * A packet counts as opened when the login user is in receiveIds or, outside groups, when
     * anyone has received it. Opened packets get the opened drawable and grey text, and others get
     * the normal drawable and white text. The right-side drawables are used for the sender's own
     * messages.
     */
    private fun resetRedPacketBg(redpacketMessageBean: RedpacketMessageBean){
        val isSelf = redpacketMessageBean.isSelf
        val isOpened = redpacketMessageBean.redPacketMessage?.receiveIds?.contains(V2TIMManager.getInstance().loginUser)==true || (redpacketMessageBean.redPacketMessage?.receiveIds?.isNotEmpty()==true && !redpacketMessageBean.isGroup)
        if(isOpened){
            redpacketContainer.setBackgroundResource(if(isSelf){
                com.welvozo.common.R.drawable.bg_redpacket_opened_right
            }else{
                com.welvozo.common.R.drawable.bg_redpacket_opened
            })
            ivIcon.setImageResource(com.welvozo.common.R.drawable.icon_open_redpacket)

            tvRemark.setTextColor(ContextCompat.getColor(itemView.context,com.welvozo.common.R.color.color_999999))
            tvPayType.setTextColor(ContextCompat.getColor(itemView.context,com.welvozo.common.R.color.color_999999))
        }else{
            redpacketContainer.setBackgroundResource(if(isSelf){
                com.welvozo.common.R.drawable.bg_redpacket_normal_right
            }else{
                com.welvozo.common.R.drawable.bg_redpacket_normal
            })
            ivIcon.setImageResource(com.welvozo.common.R.drawable.icon_redpacket)
            tvRemark.setTextColor(ContextCompat.getColor(itemView.context,com.welvozo.common.R.color.color_ffffff))
            tvPayType.setTextColor(ContextCompat.getColor(itemView.context,com.welvozo.common.R.color.color_ffffff))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun layoutVariableViews(msg: TUIMessageBean, position: Int) {
        // The cast throws for any other bean type, so this holder can only be bound to a
        // RedpacketMessageBean.
        val redpacketMessageBean = msg as RedpacketMessageBean
        msgArea.setBackgroundResource(android.R.color.transparent)
        // Forward mode hides the icon, remark and divider, and shows a fixed label in dark text on
        // the normal background.
        ivIcon.visibilty(!isForwardMode)
        tvRemark.visibilty(!isForwardMode)
        vLine.visibilty(!isForwardMode)
        if (isForwardMode) {
            tvPayType.text = "[礼包消息]"
            tvPayType.setTextColor(ContextCompat.getColor(itemView.context, com.welvozo.common.R.color.color_333333))
            redpacketContainer.setBackgroundResource(com.welvozo.common.R.drawable.bg_redpacket_normal)
        } else {
            val redPacketMessage = redpacketMessageBean.redPacketMessage
            tvPayType.setTextColor(ContextCompat.getColor(itemView.context, com.welvozo.common.R.color.color_ffffff))
            tvPayType.text = getRedpacketTypeText(redPacketMessage)
            // A null or blank packet name falls back to a fixed greeting.
            tvRemark.text = redPacketMessage?.packetName?.takeIf { it.isNotBlank() } ?: "恭喜发财，大吉大利"
            resetRedPacketBg(redpacketMessageBean)
            // The bean is captured at bind time, so the tap acts on the message of this binding.
            msgContentFrame.setOnClickListener { openRedpacket(redpacketMessageBean) }
        }
    }

    /**
     * The sender of a one-to-one packet, and a user who already received one, see its detail; anyone
     * else is told whether it can still be opened, and opens it in a dialog, which leads to the detail.
     */
    private fun openRedpacket(bean: RedpacketMessageBean) {
        // Returns silently unless the view's context is a FragmentActivity, which serves as the
        // lifecycle owner for the observers below.
        val activity = itemView.context as? FragmentActivity ?: return
        // The detail intent carries the packet id under the extra "bobData", or an empty string
        // when the message has no packet.
        val detail = Intent(activity, RedPacketDetailActivity::class.java).putExtra("bobData", bean.redPacketMessage?.packetId.orEmpty())
        if ((bean.isSelf && !bean.isGroup) || bean.redPacketMessage?.receiveIds?.contains(V2TIMManager.getInstance().loginUser) == true) {
            activity.startActivity(detail)
            return
        }
        // A model per tap, so no earlier tap's result reaches these observers.
        val viewModel = RedpacketViewModel()
        // One dialog is shared by both observers, so the open result can dismiss whichever layout
        // is showing.
        val dialog = Dialog(activity)
        // When canOpen is set, the open dialog is shown. A successful request that cannot open
        // shows errorMsg in the grabbed dialog, and a failed request only toasts errorMsg.
        viewModel.isCanOpenRedpacketLV.observe(activity) { result ->
            if (result.canOpen) {
                val binding = DialogOpenRedpacketBinding.inflate(LayoutInflater.from(activity))
                binding.ivCover.setImageResource(com.welvozo.common.R.drawable.open_redpacket_cover)
                binding.ivClose.setImageResource(com.welvozo.common.R.drawable.icon_redpacket_close)
                binding.ivOpen.setImageResource(com.welvozo.common.R.drawable.icon_open_redpacket)
                GlideEngine.loadUserIcon(binding.ivHead, bean.v2TIMMessage?.faceUrl)
                binding.tvName.text = bean.userDisplayName
                // The remark is copied from the row's own text view, so it matches the fallback
                // greeting applied at bind time.
                binding.tvRemark.text = tvRemark.text
                binding.ivClose.setOnClickListener { dialog.dismiss() }
                // Opening goes back through the same view model, whose result arrives in the
                // openRedpacketLV observer below.
                binding.ivOpen.setOnClickListener { viewModel.openRedpacket(bean) }
                dialog.setContentView(binding.root)
                dialog.show()
            } else if (result.requestSuccess) {
                val binding = DialogRedpacketGrabbedBinding.inflate(LayoutInflater.from(activity))
                binding.ivClose.setImageResource(com.welvozo.common.R.drawable.icon_redpacket_close)
                binding.tvMessage.text = result.errorMsg
                binding.ivClose.setOnClickListener { dialog.dismiss() }
                dialog.setContentView(binding.root)
                dialog.show()
            } else {
                ToastUtil.toastShortMessage(result.errorMsg)
            }
        }
        // The result is destructured by position into success, message and a third value that is
        // left unused.
        viewModel.openRedpacketLV.observe(activity) { (success, msg, _) ->
            dialog.dismiss()
            if (success) activity.startActivity(detail) else ToastUtil.toastShortMessage(msg)
        }
        // The check starts only after both observers are attached to the activity's lifecycle.
        viewModel.isCanOpenRedpacket(bean)
    }
}
