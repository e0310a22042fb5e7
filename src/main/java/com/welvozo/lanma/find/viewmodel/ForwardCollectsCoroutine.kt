/*
 * Forwards every collected item to every chosen conversation, sending one message for each
 * item-target pair. Each chatInfos entry maps a conversation id to whether it is a group.
 * Successes and failures are tallied in counters shared with ForwardResultCallback, and the report
 * to handleForwardResult is made by whichever outcome brings the sum up to the total.
 */
package com.welvozo.lanma.find.viewmodel

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider
import com.welvozo.lanma.foldercollection.bean.Collect
import kotlin.jvm.internal.Ref

/**
 * 转发收藏：循环发送到指定会话
 */
internal class ForwardCollectsCoroutine(
    private val collects: List<Collect>,
    private val chatInfos: HashMap<String, Boolean>,
    private val model: CollectionViewModel
) {

    suspend fun run() {
        val chatProvider = ChatProvider()
        val successCount = Ref.IntRef()
        val failCount = Ref.IntRef()
        // This is the expected number of outcomes: for example, 2 items sent to 3 targets gives 6.
        // When there are no items or no targets it is 0, the loops never run and no report is
        // made.
        val total = collects.size * chatInfos.size
        for (collect in collects) {
            model.prepareCollectFiles(collect)
            for ((key, value) in chatInfos) {
                val targetChatInfo = ChatInfo()
                targetChatInfo.setId(key)
                targetChatInfo.setType(if (value) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C)
                // A fresh message is built for each target inside the inner loop, not once per
                // item.
                val forwardMessage = model.buildMessageFromCollect(collect)
                if (forwardMessage != null) {
                    chatProvider.sendMessage(forwardMessage, targetChatInfo, false, ForwardResultCallback(model, successCount, failCount, total))
                } else {
                    // A message that cannot be built counts as a failure straight away, under the
                    // same view-model lock that the callbacks use.
                    val failed = synchronized(model) { ++failCount.element }
                    val succeeded = successCount.element
                    if (succeeded + failed == total) {
                        model.handleForwardResult(succeeded, failed, total)
                    }
                }
            }
        }
    }
}
