/*
 * Turns the messages from one history query into invite reward items and adds them to a list
 * supplied by the caller. On success or error, the result is handled on the main handler, and the
 * finishing step is then called with the shared counter and the list.
 */
package com.welvozo.lanma.imextension

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.jvm.internal.Ref

class InviteRewardHistoryCallback(
    private val foundItems: MutableList<InAppMessageBannerManager.InviteRewardBannerItem>,
    private val remaining: Ref.IntRef,
    private val loginUser: String,
    private val account: String
) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onSuccess(messages: List<V2TIMMessage>?) {
        InAppMessageBannerManager.mainHandler.post {
            // Messages for which no item is made are skipped.
            messages?.forEach { message ->
                InAppMessageBannerManager.makeInviteRewardItem(message)?.let { foundItems.add(it) }
            }
            InAppMessageBannerManager.checkLatestInviteRewardMessagesCompleteOne(remaining, loginUser, foundItems)
        }
    }

    override fun onError(code: Int, desc: String?) {
        // An error adds no items but still calls the finishing step, just as success does.
        InAppMessageBannerManager.mainHandler.post {
            InAppMessageBannerManager.checkLatestInviteRewardMessagesCompleteOne(remaining, loginUser, foundItems)
        }
    }
}
