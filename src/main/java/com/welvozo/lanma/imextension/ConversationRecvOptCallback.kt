/*
 * Tells the completion whether a conversation may notify: false only for the
 * receive-without-notify option, true otherwise.
 */
package com.welvozo.lanma.imextension

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class ConversationRecvOptCallback(
    private val completion: (Boolean) -> Unit
) : V2TIMValueCallback<V2TIMConversation> {
    override fun onSuccess(conversation: V2TIMConversation?) {
        // A null conversation compares unequal to the constant, so it also yields true.
        completion(conversation?.recvOpt != V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE)
    }

    override fun onError(code: Int, desc: String?) {
        // A failed lookup answers true as well.
        completion(true)
    }
}
