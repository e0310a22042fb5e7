/*
 * Fills one item_sys_message row with a message's time, title, plain-text content and unread
 * marker.
 */
package com.welvozo.lanma.me.activity

import android.text.Html
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.SystemMessage

/**
 *  信息适配器
 */
class SystemMessageAdapter : BaseQuickAdapter<SystemMessage, BaseViewHolder>(
    R.layout.item_sys_message
) {
    override fun convert(helper: BaseViewHolder, item: SystemMessage) {
        val content = item.content
        // HTML content becomes trimmed plain text; null or empty content gives "".
        val ctStr = if (content.isNullOrEmpty()) {
            ""
        } else {
            Html.fromHtml(
                item.content,
                Html.FROM_HTML_MODE_LEGACY
            ).toString().trim()
        }
        helper.setText(R.id.tvTime, item.sendTime)
            .setText(R.id.tvTitle, item.title)
            .setText(R.id.tvContent, ctStr)
            .setGone(R.id.tvContent, ctStr.isEmpty())
        // The unread dot shows only when readFlag is exactly "0"; any other value, null included,
        // hides it.
        helper.itemView.findViewById<View>(ViewIds.unRead)
            .visibilty(item.readFlag == "0")
    }
}
