/*
 * Binds each ReceiveVo row of the red packet receiver list: convert loads the receiver's avatar
 * through GlideEngine and sets the name, time and amount texts on the item layout, which
 * RedPacketDetailActivity supplies as item_redpacket_person.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.page

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.ReceiveVo
import com.welvozo.common.component.imageEngine.impl.GlideEngine

class RedPacketDetailAdapter(layoutId: Int) : BaseQuickAdapter<ReceiveVo, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: ReceiveVo) {
        GlideEngine.loadUserIcon(holder.getView<ImageView>(R.id.ivHead), item.receiveHeadImage)
        holder.setText(R.id.tvName, item.receiveUserName)
            .setText(R.id.tvTime, item.createTime)
            .setText(R.id.tvMoney, item.receiveAmount)
    }
}
