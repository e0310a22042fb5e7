/*
 * Lets the user wipe chat history for all conversations, only one-to-one ones, or only group ones,
 * optionally after paying a configured diamond cost. Each button goes through handleClearAction,
 * which fetches the cost config, then either runs the clear directly or asks for confirmation and
 * charges through deductCoinCost first. The clear pages through every conversation with
 * loadAllConversations and filters by type when needed. clearConversations then clears each
 * conversation's messages and removes it from the list via deleteConversationAfterClear, summing
 * the results into one toast.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.ConfigBean
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.IMNetApi
import com.welvozo.lanma.ViewIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClearChartActivity : BaseActivity() {
    /**
     * Created on first use, and used only to delete a conversation after its messages are cleared.
     */
    private val conversationProvider: ConversationProvider by lazy { ConversationProvider() }
    private val contactProvider: ContactProvider by lazy { ContactProvider() }

    companion object {
        /**
         * Page size for each getConversationList call. Loading continues page by page until the
         * SDK reports it is finished, so this limits the size of one request, not the total
         * loaded.
         */
        private const val CONVERSATION_PAGE_COUNT = 100
        /**
         * These values are sent as the costType to the deduction endpoint, and they also select
         * which ConfigBean field getClearCost reads.
         */
        private const val COST_TYPE_CLEAR_ALL_FRIEND_CHAT = 1 // 一键清空所有好友聊天记录
        private const val COST_TYPE_CLEAR_ALL_GROUP_CHAT = 2 // 一键清空所有群聊记录
        private const val COST_TYPE_CLEAR_ALL_CHAT = 3   //一键清空所有聊天记录
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_clear_chart
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle("清空聊天记录")
        // Each button passes its cost type, the label shown in the dialog, and the clear routine.
        // That routine runs only after the config check and any payment succeed.
        findViewById<TagLayout>(ViewIds.tagCollect).setOnClickListener {
            handleClearAction(COST_TYPE_CLEAR_ALL_CHAT, "清空所有聊天记录") {
                clearAllChatHistory()
            }
        }
        findViewById<TagLayout>(ViewIds.tagZone).setOnClickListener {
            handleClearAction(COST_TYPE_CLEAR_ALL_FRIEND_CHAT, "清空所有私聊记录") {
                clearChatHistoryByType(isGroup = false)
            }

        }
        findViewById<TagLayout>(ViewIds.tagDeleteAllCircle).setOnClickListener {
            handleClearAction(COST_TYPE_CLEAR_ALL_GROUP_CHAT, "清空所有群聊记录") {
                clearChatHistoryByType(isGroup = true)
            }
        }
    }

    // 一键清空所有聊天记录
    private fun clearAllChatHistory() {
        showProgress()
        // Progress stays visible across every page load. It is hidden here when the list is empty,
        // in loadAllConversations on error, or in clearConversations once every clear has reported
        // back.
        loadAllConversations { conversations ->
            if (conversations.isEmpty()) {
                hideProgress()
                ToastUtil.toastShortMessage("没有可清除的聊天记录")
                return@loadAllConversations
            }

            clearConversations(conversations)
        }
    }

    // 按类型清空聊天记录（私聊或群聊）
    private fun clearChatHistoryByType(isGroup: Boolean) {
        showProgress()
        loadAllConversations { conversations ->
            if (conversations.isEmpty()) {
                hideProgress()
                ToastUtil.toastShortMessage("没有可清除的聊天记录")
                return@loadAllConversations
            }

            // 过滤符合条件的会话
            val filteredConversations = conversations.filter { conv ->
                if (isGroup) {
                    conv.type == V2TIMConversation.V2TIM_GROUP
                } else {
                    conv.type == V2TIMConversation.V2TIM_C2C
                }
            }

            if (filteredConversations.isEmpty()) {
                hideProgress()
                val type = if (isGroup) "群聊" else "私聊"
                ToastUtil.toastShortMessage("没有可清除的${type}记录")
                return@loadAllConversations
            }

            clearConversations(filteredConversations)
        }
    }

    private fun clearConversations(conversations: List<V2TIMConversation>) {
        // Every callback below updates these counters. checkComplete reports only once their sum
        // equals totalCount, which is at least one because both callers return early on an empty
        // list.
        var successCount = 0
        var failCount = 0
        val totalCount = conversations.size

        // For example, with 3 conversations where 2 are deleted and 1 fails, the third result to
        // arrive makes 2 + 1 == 3 and shows the mixed message with both counts.
        fun checkComplete() {
            if (successCount + failCount == totalCount) {
                hideProgress()
                if (failCount == 0) {
                    ToastUtil.toastShortMessage("清空成功")
                } else if (successCount == 0) {
                    ToastUtil.toastShortMessage("清空失败")
                } else {
                    ToastUtil.toastShortMessage("清空完成，成功${successCount}个，失败${failCount}个")
                }
            }
        }

        conversations.forEach { conv ->
            val isGroup = conv.type == V2TIMConversation.V2TIM_GROUP
            // Group conversations are addressed by groupID and all others by userID, matching the
            // clear call chosen below.
            val chatId = if (isGroup) conv.groupID else conv.userID

            val clearCallback = object : V2TIMCallback {
                override fun onSuccess() {
                    // A conversation counts as a success only if both its message clear and its
                    // removal from the list succeed. A failed clear skips the removal and counts
                    // as one failure.
                    deleteConversationAfterClear(conv, chatId) { deleteSuccess ->
                        if (deleteSuccess) {
                            successCount++
                        } else {
                            failCount++
                        }
                        // 检查是否所有操作完成
                        checkComplete()
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    failCount++
                    // 检查是否所有操作完成
                    checkComplete()
                }
            }

            if (isGroup) {
                V2TIMManager.getMessageManager().clearGroupHistoryMessage(chatId, clearCallback)
            } else {
                V2TIMManager.getMessageManager().clearC2CHistoryMessage(chatId, clearCallback)
            }
        }
    }

    // 调用钻石扣费接口
    private fun deductCoinCost(costType: Int, onSuccess: () -> Unit) {
        // This request shows its own progress indicator. onSuccess runs only when the HTTP call
        // succeeds, a body is present, and its code equals NetCode.ERROR_CODE_OK, so the clear
        // never starts after a failed or rejected charge.
        showProgress()
        Net.create(IMNetApi::class.java).coinCostDeduct(costType)
            .enqueue(object : Callback<BaseResult<Any>> {
                override fun onResponse(
                    call: Call<BaseResult<Any>>,
                    response: Response<BaseResult<Any>>
                ) {
                    hideProgress()
                    val baseResult = response.body()
                    if (response.isSuccessful && baseResult != null && baseResult.code == NetCode.ERROR_CODE_OK) {
                        onSuccess()
                    } else {
                        // The server's message is shown when a body came back; otherwise a generic
                        // failure text is shown.
                        val msg = baseResult?.msg ?: "扣费失败"
                        ToastUtil.toastShortMessage(msg)
                    }
                }

                override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                    hideProgress()
                    ToastUtil.toastShortMessage("扣费失败，请重试")
                }
            })
    }

    private fun deleteConversationAfterClear(
        conv: V2TIMConversation,
        chatId: String,
        onComplete: (success: Boolean) -> Unit
    ) {
        // 聊天记录清空成功后，从会话列表中删除该会话
        val conversationID = conv.conversationID
        // Without an ID there is nothing to delete, so this is reported as a failure at once.
        // chatId is not read in this method.
        if (conversationID.isNullOrEmpty()) {
            onComplete(false)
            return
        }

        // 调用 ConversationProvider 的 deleteConversation 方法删除会话
        conversationProvider.deleteConversation(conversationID, object : IUIKitCallback<Void>() {
            override fun onSuccess(data: Void?) {
                onComplete(true)
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                onComplete(false)
            }
        })
    }

    // 递归分页加载所有会话
    private fun loadAllConversations(
        nextSeq: Long = 0,
        conversations: MutableList<V2TIMConversation> = mutableListOf(),
        onSuccess: (List<V2TIMConversation>) -> Unit
    ) {
        // The first call uses the defaults, nextSeq 0 and a new list. Each recursive call passes
        // the same list and the sequence from the previous page, so pages build up in one list
        // that is handed to onSuccess once.
        V2TIMManager.getConversationManager().getConversationList(
            nextSeq,
            CONVERSATION_PAGE_COUNT,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult?) {
                    // A null result ends paging and passes on whatever has been collected so far,
                    // which may be an empty list.
                    if (result == null) {
                        onSuccess(conversations)
                        return
                    }

                    // 添加当前页的会话
                    result.conversationList?.let { conversations.addAll(it) }

                    // 检查是否还有更多数据
                    if (result.isFinished) {
                        onSuccess(conversations)
                    } else {
                        loadAllConversations(result.nextSeq, conversations, onSuccess)
                    }
                }

                // On error the caller's callback is never invoked, so no clear runs, and the
                // progress indicator is hidden here instead.
                override fun onError(code: Int, desc: String?) {
                    hideProgress()
                    ToastUtil.toastShortMessage("获取会话列表失败: $desc")
                }
            }
        )
    }

    // 根据花费类型和配置获取对应的花费值
    private fun getClearCost(config: ConfigBean, costType: Int): Double {
        // A missing config field or an unknown type both give a cost of 0.0, which
        // handleClearAction treats as free.
        return when (costType) {
            COST_TYPE_CLEAR_ALL_FRIEND_CHAT -> config.clearAllFriendChat ?: 0.0
            COST_TYPE_CLEAR_ALL_GROUP_CHAT -> config.clearAllGroupChat ?: 0.0
            COST_TYPE_CLEAR_ALL_CHAT-> config.clearAllChat?: 0.0
            else -> 0.0
        }
    }

    // 公共方法：处理清空操作的流程（获取配置、显示确认对话框、执行操作）
    private fun handleClearAction(
        costType: Int,
        actionName: String,
        action: () -> Unit
    ) {
        showProgress()
        Net.create(IMNetApi::class.java).getSysCoinCostConfig()
            .enqueue(object : Callback<BaseResult<ConfigBean>> {
                override fun onResponse(
                    call: Call<BaseResult<ConfigBean>>,
                    response: Response<BaseResult<ConfigBean>>
                ) {
                    hideProgress()
                    // The body's code is not checked here; any successful response with non-null
                    // data is used.
                    val config = response.body()?.data
                    if (response.isSuccessful && config != null) {
                        // 获取当前操作需要花费的值
                        val requiredDiamonds = getClearCost(config, costType)

                        // 0 表示无须花费，直接执行操作
                        if (requiredDiamonds <= 0) {
                            // A negative configured value also takes this path and runs without a
                            // charge.
                            action()
                        } else {
                            // The cancel button has no handler, so confirming is the only path to
                            // deductCoinCost and the action.
                            showCostConfirmDialog(actionName, requiredDiamonds) {
                                deductCoinCost(costType, action)
                            }
                        }
                    } else {
                        ToastUtil.toastShortMessage("获取配置失败，请重试")
                    }
                }

                override fun onFailure(call: Call<BaseResult<ConfigBean>>, t: Throwable) {
                    hideProgress()
                    ToastUtil.toastShortMessage("获取配置失败，请重试")
                }
            })
    }

    // 显示花费确认对话框
    private fun showCostConfirmDialog(actionName: String, cost: Double, onConfirm: () -> Unit) {
        val costInt = cost.toLong()
        // Whole amounts are shown without a decimal. For example, 5.0 gives costInt 5 and shows
        // "5". By contrast, 2.5 gives costInt 2, which differs from 2.5, so "2.5" is shown.
        val costDisplay = if (cost == costInt.toDouble()) costInt.toString() else cost.toString()

        TUIKitDialog(this)
            .builder()
            .setTitle("确认${actionName}？")
            .setContent("${actionName}需要消耗${costDisplay}钻石")
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.sure)) { view ->
                onConfirm()
            }.show()
    }
}
