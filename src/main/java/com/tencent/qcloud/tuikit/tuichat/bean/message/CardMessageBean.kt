/*
 * Parses a custom message into a CardMessage and shows a fixed business-card label as its display
 * text. onProcessMessage puts the label in extra, which onGetDisplayString returns, and for custom
 * elements only maps the UTF-8 JSON payload onto CardMessage with Gson.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.bean.CardMessage
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean

class CardMessageBean : TUIMessageBean() {
    var cardMessage: CardMessage? = null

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
        
        extra = "[名片]"
        
        // 从自定义消息中解析名片数据
        if (v2TIMMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val gson = Gson()
            val data = v2TIMMessage.customElem.data
            // An empty payload makes Gson return null, which clears cardMessage.
            cardMessage = gson.fromJson(String(data, Charsets.UTF_8), CardMessage::class.java)
        }
    }


}
