/*
 * Configures the ad reward count call on the given RetrofitDSL by setting the API call and
 * attaching success and fail handlers.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.AdRewardCount
import com.welvozo.lanma.utils.LanmaApiService

internal class AdRewardCountRequest(
    private val requestGeneration: Long,
    private val viewModel: FriendGroupViewModel,
) : (RetrofitDSL<BaseResult<AdRewardCount>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<AdRewardCount>>) {
        retrofit.api = Net.create(LanmaApiService::class.java).getAdRewardCount()
        retrofit.hideErrorToast { true }
        // Both handlers receive the generation captured when this request was built, so replies
        // from a superseded request are dropped.
        retrofit.onSuccess(AdRewardCountCallback(requestGeneration, viewModel))
        retrofit.onFail(AdRewardCountFailHandler(requestGeneration, viewModel))
    }
}
