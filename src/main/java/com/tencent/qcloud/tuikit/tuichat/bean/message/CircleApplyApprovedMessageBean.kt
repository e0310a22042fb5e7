/*
 * Parses a custom message about an approved circle application and builds its conversation-list
 * label. onProcessMessage sets a fixed prefix, maps the UTF-8 JSON onto
 * CircleApplyApprovedMessage, and appends the parsed msg when it has text; onGetDisplayString
 * returns that label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.bean.CircleApplyApprovedMessage
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean

/**
 * 圈子申请审批通过消息
 */
class CircleApplyApprovedMessageBean : TUIMessageBean() {

    var circleApplyApprovedMessage: CircleApplyApprovedMessage? = null

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>>? {
        return TextReplyQuoteBean::class.java as Class<out TUIReplyQuoteBean<*>>?
    }

    override fun onGetDisplayString(): String {
        return getExtra()
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // 状态为 6 的消息不进行消息解析
        if (status == 6) {
            return
        }

        extra = "[圈子通知]"

        if (v2TIMMessage.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return
        }

        // A custom element without data returns with the bare prefix.
        val data = v2TIMMessage.customElem?.data ?: return
        // runCatching turns any parse exception into null instead of letting it escape.
        val parsed = runCatching {
            Gson().fromJson(String(data, Charsets.UTF_8), CircleApplyApprovedMessage::class.java)
        }.getOrNull()

        // This is assigned even when null, so a failed parse clears any earlier value.
        circleApplyApprovedMessage = parsed

        // 会话列表显示内容：有 msg 就用 msg，否则兜底
        val display = parsed?.msg?.takeIf { it.isNotBlank() }
        // For a msg of "approved", extra becomes the prefix followed by "approved"; a blank or
        // missing msg keeps the bare prefix.
        if (!display.isNullOrBlank()) {
            extra = "[圈子通知]$display"
        }
    }

    companion object {
        const val MSG_TYPE_CIRCLE_APPLY_APPROVED = 4
    }
}
