/*
 * Builds the paged moments message list call and pairs it with handlers that echo pageNum back,
 * letting observers tell which page a result belongs to.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupUnReadMessage
import com.welvozo.lanma.utils.LanmaApiService

internal class FriendGroupReadMessageRequest(
    private val pageNum: Int,
    private val pageSize: Int,
    private val userMomentsMessageId: Long?,
    private val viewModel: FriendGroupViewModel,
) : (RetrofitDSL<PageDataResult<FriendGroupUnReadMessage>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<PageDataResult<FriendGroupUnReadMessage>>) {
        val params = hashMapOf<String, Any>("pageNum" to pageNum, "pageSize" to pageSize)
        // userMomentsMessageId is sent only when non-null, so with null only pageNum and pageSize
        // go out; for example, page 1 with size 20 sends two keys.
        userMomentsMessageId?.let { params["userMomentsMessageId"] = it }
        val api = Net.create(LanmaApiService::class.java)
        retrofit.api = api.listMomentsMessages(params)
        retrofit.onSuccess(FriendGroupReadMessageSuccessHandler(viewModel, pageNum))
        retrofit.onFail(FriendGroupReadMessageFailHandler(viewModel, pageNum))
    }
}
