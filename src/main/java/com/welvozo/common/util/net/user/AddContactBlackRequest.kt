/*
 * Adds the given ids to the blacklist in two stages: the server call set by setApi runs first, and
 * only when it succeeds are the same ids added to the IM SDK blacklist. Both stages report to the
 * shared UserViewModel through isContactBlackLV. It writes Pair(true, true) only when the server
 * call succeeds and every SDK entry succeeds, and Pair(false, false) on any failure. On full
 * success the conversations for those ids are removed before the success value is posted.
 */
package com.welvozo.common.util.net.user

import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

/**
 * [UserViewModel.addContactBlack] 於建立 API/SDK 操作後設置 RetrofitDSL 回調時 lambda 捕獲的語意明確類。
 */
internal class AddContactBlackRequest(
    private val ids: List<String>,
    private val model: UserViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(Net.create(UserApi::class.java).addContactBlack(ids))
        retrofit.onSuccess {
            V2TIMManager.getFriendshipManager().addToBlackList(ids, object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                override fun onError(code: Int, desc: String?) {
                    ToastUtil.toastShortMessage("添加黑名单失败")
                    model.isContactBlackLV.value = Pair(false, false)
                }

                override fun onSuccess(results: List<V2TIMFriendOperationResult>) {
                        val resultText = model.formatBlackListOperationResults(results)
                    // Any single entry with a non-zero result code counts as a failed operation
                    val hasItemError = results.any { it.resultCode != 0 }
                    // This log runs before the per-entry check, so it is written for both failed
                    // and successful SDK results.
                    model.logImBlackListContains(ids, "afterAdd")
                        if (hasItemError) {
                            ToastUtil.toastShortMessage("添加黑名单失败")
                            model.isContactBlackLV.value = Pair(false, false)
                            return
                        }
                    model.removeBlackConversations(ids)
                    model.isContactBlackLV.value = Pair(true, true)
                }
            })
        }

        retrofit.onFail { _, _ ->
            model.isContactBlackLV.value = Pair(false, false)
        }
    }
}
