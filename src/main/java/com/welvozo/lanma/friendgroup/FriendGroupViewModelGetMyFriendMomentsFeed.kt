/*
 * Sets up the friend-moments feed request with caller-supplied params. It attaches callbacks that
 * publish the feed data to friendGroupFeedLV, or null on failure.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendMomentsFeedData
import com.welvozo.lanma.utils.LanmaApiService

internal class FriendGroupViewModelGetMyFriendMomentsFeed(
    private val params: HashMap<String, Any>,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<FriendMomentsFeedData>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<FriendMomentsFeedData>>) {
        // Unlike the friend list call, this one returns a BaseResult wrapping feed data rather
        // than a paged result.
        retrofit.setApi(Net.create(LanmaApiService::class.java).getMyMomentsFeed(params))
        retrofit.onSuccess(FriendGroupViewModelGetMyFriendMomentsFeedSuccess(viewModel))
        retrofit.onFail(FriendGroupViewModelGetMyFriendMomentsFeedFail(viewModel))
    }
}
