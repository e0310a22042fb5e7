/*
 * Sends a custom chat message by packing the JSON body, chat id, chat type and description into a
 * map and handing it to the TUIChatService sendMessage service via TUICore.callService, logging
 * the inputs and the call's return value under one debug tag.
 */
package com.welvozo.common.util

import android.util.Log
import com.tencent.qcloud.tuicore.TUICore

object MySendMessageUtil {
    private const val TAG = "GroupInviteDebug"

    @JvmStatic
    fun sendCustomMessage(
        messageBeanJson: String,
        chatId: String,
        chatType: Int,
        description: String
    ){
        Log.d(TAG, "chatId=$chatId, chatType=$chatType")
        Log.d(TAG, "messageBeanJson=$messageBeanJson")
        Log.d(TAG, "description=$description")

        // Values are typed Any so the String fields and the Int chatType share one map.
        val params = hashMapOf<String, Any>().apply {
            put("chatId", chatId)
            put("chatType", chatType)
            put("messageContent", messageBeanJson)
            put("messageDescription", description)
        }

        Log.d(TAG, "params=$params")

        // 发送消息
        val res = TUICore.callService(
            "TUIChatService",
            "sendMessage",
            params
        )

        // The service result is only logged; the method returns Unit.
        Log.d(TAG, "TUICore.callService 返回值: $res")

    }

    @JvmStatic
    fun sendCustomMessage(
        messageBeanJson: String,
        chatId: String,
        chatType: Int,
        description: String,
        callback: (String) -> Unit

    ) {
        // 构建发送参数
        val params = hashMapOf<String, Any>().apply {
            put("chatId", chatId)
            put("chatType", chatType)
            put("messageContent", messageBeanJson)
        }
    }

}
