/*
 * Sets up the friend moments feed call with the caller's query parameters and binds the success
 * and fail handlers to one request generation.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendMomentsFeedData
import com.welvozo.lanma.utils.LanmaApiService

internal class FriendFeedRequest(
    private val params: HashMap<String, Any>,
    private val requestGeneration: Long,
    private val viewModel: FriendGroupViewModel,
) : (RetrofitDSL<BaseResult<FriendMomentsFeedData>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<FriendMomentsFeedData>>) {
        // params is passed as given, and this class adds no keys to it.
        retrofit.api = Net.create(LanmaApiService::class.java).getFriendMomentsFeed(params)
        retrofit.onSuccess(FriendFeedSuccessHandler(requestGeneration, viewModel))
        retrofit.onFail(FriendFeedFailHandler(requestGeneration, viewModel))
    }
}
