/*
 * Sets up one page fetch of join requests. The result and any failure go to the same two handlers
 * the moments notifications use, each given the view model and this pageNum.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupUnReadMessage
import com.welvozo.lanma.utils.LanmaApiService

/** The circle join-request history, paged like the moments notifications and posted to the same LiveData. */
internal class ApplyConcernedListRequest(
    private val pageNum: Int,
    private val pageSize: Int,
    private val userMomentsMessageId: Long?,
    private val viewModel: FriendGroupViewModel,
) : (RetrofitDSL<PageDataResult<FriendGroupUnReadMessage>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<PageDataResult<FriendGroupUnReadMessage>>) {
        val params = hashMapOf<String, Any>("pageNum" to pageNum, "pageSize" to pageSize)
        // The message id is sent only when it is given. A null id leaves the key out.
        userMomentsMessageId?.let { params["userMomentsMessageId"] = it }
        retrofit.api = Net.create(LanmaApiService::class.java).listConcernApplies(params)
        // Both handlers get the same page number, because the results go to the shared
        // notifications LiveData.
        retrofit.onSuccess(FriendGroupReadMessageSuccessHandler(viewModel, pageNum))
        retrofit.onFail(FriendGroupReadMessageFailHandler(viewModel, pageNum))
    }
}
