/*
 * Checks the global receive option first, then the conversation's own option through
 * ConversationRecvOptCallback, which answers the same completion.
 */
package com.welvozo.lanma.imextension

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

class ReceiveMessageOptCallback(
    private val completion: (Boolean) -> Unit,
    private val item: InAppMessageBannerManager.InAppMessageBannerItem
) : V2TIMValueCallback<V2TIMReceiveMessageOptInfo> {
    override fun onSuccess(optInfo: V2TIMReceiveMessageOptInfo?) {
        // A global not-notify setting answers false without looking up the conversation.
        if (optInfo?.allReceiveMessageOpt == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
            completion(false)
            return
        }

        // For example, a group item with groupId g1 queries group_g1.
        val conversationId = if (item.isGroup) "group_${item.groupId}" else "c2c_${item.userId}"
        V2TIMManager.getConversationManager().getConversation(
            conversationId,
            ConversationRecvOptCallback(completion)
        )
    }

    override fun onError(code: Int, desc: String?) {
        // Errors answer true.
        completion(true)
    }
}
