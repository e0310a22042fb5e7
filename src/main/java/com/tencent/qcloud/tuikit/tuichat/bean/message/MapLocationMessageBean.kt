/*
 * Models a chat message that carries a map location. onProcessMessage sets a fixed summary label
 * into extra, which onGetDisplayString returns. For custom elements, it also parses the element's
 * bytes as JSON into mapLocation. Replies quote it through the text quote bean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean

class MapLocationMessageBean : TUIMessageBean() {
    var mapLocation: MapLocation? = null


    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>> {
        return TextReplyQuoteBean::class.java
    }

    override fun onGetDisplayString(): String {
        return extra
    }


    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // Locally revoked messages return early, so extra and mapLocation stay unchanged.
        if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            return
        }

        extra = "[位置]"

        if (v2TIMMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // The bytes are decoded as UTF-8, and an empty payload makes Gson return null.
            val mapLocationJson = String(v2TIMMessage.customElem.data)
            val gson = Gson()
            mapLocation = gson.fromJson(mapLocationJson, MapLocation::class.java)
        }
    }


}
