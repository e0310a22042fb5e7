/*
 * Removes the given ids from the blacklist, first on the server and, only after that succeeds, in
 * the IM SDK. Removal writes Pair(true, false) to model.isContactBlackLV once the server succeeds,
 * or Pair(false, true) if the server fails. Both values differ from those written by the add
 * request.
 */
package com.welvozo.common.util.net.user

import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

/**
 * [UserViewModel.deleteContactBlack] 於建立 API/SDK 操作後設置 RetrofitDSL 回調時 lambda 捕獲的語意明確類。
 */
internal class DeleteContactBlackRequest(
    private val ids: List<String>,
    private val model: UserViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(Net.create(UserApi::class.java).removeContactBlack(ids))
        retrofit.onSuccess {
            V2TIMManager.getFriendshipManager().deleteFromBlackList(ids, object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                // An SDK error writes the same value as SDK success, so once the server call has
                // succeeded the reported outcome does not depend on the SDK step.
                override fun onError(code: Int, desc: String?) {
                    model.isContactBlackLV.value = Pair(true, false)
                }

                override fun onSuccess(results: List<V2TIMFriendOperationResult>) {
                    model.isContactBlackLV.value = Pair(true, false)
                }
            })
        }
        retrofit.onFail { _, _ ->
            model.isContactBlackLV.value = Pair(false, true)
        }
    }

}
