/*
 * Shows a product message with an image, a name and a price. Any tap on the bubble content, the
 * bubble or the row does two things. It reports the click to the listener with its position, then
 * opens GoodDetailActivity through TUICore with the product id in a Bundle.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi

import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.GoodMessageBean
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.toHttpStr

class GoodMessageHolder(itemView: View) : MessageContentHolder<TUIMessageBean>(itemView) {

    private val ivHead: ImageView = itemView.findViewById(R.id.ivHead)
    private val tvName: TextView = itemView.findViewById(R.id.tvName)
    private val tvMoney: TextView = itemView.findViewById(R.id.tvMoney)

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_good
    }

    @OptIn(UnstableApi::class)
    override fun layoutVariableViews(msg: TUIMessageBean, position: Int) {
        // The cast fails with ClassCastException for any other message type.
        val bean = msg as GoodMessageBean
        val goodData = bean.goodMessage

        if (msg.isSelf) {
            msgArea.setBackgroundResource(com.welvozo.common.R.drawable.message_right_bubble_white)
        }

        // One lambda is shared by all three listeners, so every tap target behaves identically.
        val onClick = {
            onItemClickListener?.onMessageClick(itemView, position, msg)

            // 打开商品详情
            val bundle = Bundle()
            if (goodData != null) {
                // When goodData is null the activity still starts, but the Bundle has no goodId.
                bundle.putLong("goodId", goodData.goodId)
            }
            TUICore.startActivity("GoodDetailActivity", bundle)
        }

        // 气泡内容框、气泡和根布局都响应点击
        msgContentFrame.setOnClickListener { onClick() }
        // msgArea is accessed with a safe call, so a missing bubble view just loses that tap
        // target.
        msgArea?.setOnClickListener { onClick() }
        itemView.setOnClickListener { onClick() }

        // With null goodData no view is updated on this bind.
        if (goodData != null) {
            // The image path goes through toHttpStr before loading.
            GlideEngine.loadUserIcon(ivHead, toHttpStr(goodData.img))
            tvName.text = goodData.goodsName.toString()
            // The price gets a yuan sign prefix, so money 12.5 renders as "¥12.5".
            tvMoney.text = "¥${goodData.money}"
        }
    }
}
