/*
 * Turns an IM custom message into an invite bean: the custom element's bytes are decoded as UTF-8
 * JSON into InviteJoinGroupMessage, and the group ID picks the summary text returned as the
 * display string.
 */
package com.welvozo.common.bean

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import kotlin.text.Charsets

class InviteJoinGroupMessageBean : TUIMessageBean() {
    var message: InviteJoinGroupMessage? = null
    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // 已撤回的消息不处理
        if (status == 6) return
        // Default summary, kept when the element is not a custom one.
        extra = "[邀请入群]"
        v2TIMMessage.run {
            if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                val customElem: V2TIMCustomElem = customElem
                val gson = Gson()
                message = gson.fromJson(String(customElem.data,
                    Charsets.UTF_8),
                    InviteJoinGroupMessage::class.java)
                var isCircleGroup = false
                message?.groupId?.let {
                    // Group IDs with this prefix switch the summary to the community label; a null
                    // message or groupId keeps the invite label.
                    if (it.startsWith("@TGS#_")) {
                        isCircleGroup = true
                    }
                }
                extra = if (isCircleGroup) "[社区邀请]" else "[邀请入群]"
            }
        }
    }

    override fun onGetDisplayString(): String {
        return extra
    }

}
