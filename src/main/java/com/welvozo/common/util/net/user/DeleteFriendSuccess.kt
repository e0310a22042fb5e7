/*
 * After the server confirms the friend removal, removes the local one-to-one conversation through
 * TUICore, calls exitChat and then publishes true.
 */
package com.welvozo.common.util.net.user

import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.bean.BaseResult

internal class DeleteFriendSuccess(private val toUserId: String, private val viewModel: UserViewModel) : (BaseResult<Any?>) -> Unit {

    override fun invoke(it: BaseResult<Any?>) {
        // One-to-one conversation ids are the peer's user id prefixed with "c2c_"
        val chatId = "c2c_$toUserId"
        // For toUserId "42", the bundle holds conversationId "c2c_42" and chatId "42" and is
        // marked as not a group chat.
        val bundle = hashMapOf<String, Any>(
            "conversationId" to chatId,
            "chatId" to toUserId,
            "isGroupChat" to false
        )
        // Both services get the same bundle, and the conversation is deleted before exitChat runs.
        TUICore.callService("TUIConversationService", "deleteConversation", bundle)
        TUICore.callService("TUIChatService", "exitChat", bundle)
        viewModel.deleteFriendLV.value = true
    }
}
