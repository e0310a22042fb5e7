/*
 * Parses a custom message carrying product data into a GoodMessage and shows a fixed product label
 * as its display text. onProcessMessage puts the label in extra, which onGetDisplayString returns,
 * and for custom elements only maps the UTF-8 JSON payload onto GoodMessage with Gson.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.bean.GoodMessage
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean

class GoodMessageBean : TUIMessageBean() {
    var goodMessage: GoodMessage? = null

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
        
        extra = "[商品]"
        
        // 从自定义消息中解析商品数据
        if (v2TIMMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val gson = Gson()
            val data = v2TIMMessage.customElem.data
            // A payload that cannot be parsed leaves goodMessage null. An empty payload makes Gson return
            // null.
            goodMessage = try {
                // Gson's JsonSyntaxException for malformed JSON is a subclass of
                // JsonParseException, so it lands in this catch; other exception types are not
                // caught here.
                gson.fromJson(String(data, Charsets.UTF_8), GoodMessage::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
    }


}
