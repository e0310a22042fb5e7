package com.tencent.qcloud.tuikit.tuichat.bean.message

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean

/**
 *  Custom message model, customize a message by inheriting TUIMessageBean
 */
class RedpacketMessageBean : TUIMessageBean() {
    var redPacketMessage: RedPacketMessage? =  null

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>>? {
        return TextReplyQuoteBean::class.java
    }

    override fun onGetDisplayString(): String {
        // Falls back to the localized summary when extra is null, for example after
        // onProcessMessage returned early for a revoked message.
        return extra ?: TUIChatService.getAppContext().getString(R.string.redpacket_message_extra)
    }

    /**
     *  Parse the custom element's Json into a RedPacketMessage object,
     *  This is used to cache the object in memory for easy subsequent operations
     *  Set the red packet summary to extra for display on the ConversationList page
     */
    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // A revoked message is not parsed. redPacketMessage keeps its previous value, null on a
        // new bean.
        if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            return
        }
        extra = TUIChatService.getAppContext().getString(R.string.redpacket_message_extra)
        if (v2TIMMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Kotlin decodes these bytes as UTF-8. An empty payload makes Gson return null, while
            // malformed JSON also leaves redPacketMessage null.
            val customEvaluationJson = String(v2TIMMessage.customElem.data)
            val gson = Gson()
            redPacketMessage = try {
                gson.fromJson(customEvaluationJson, RedPacketMessage::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
    }

}
