/*
 * Sets up the ad reward task call and hides its error toasts. Success and failure go to handlers
 * that hold this request's generation, so only the newest request updates the state.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.AdRewardTask
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 广告奖励任务
 */
class AdRewardTaskRequest(
    private val requestGeneration: Long,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<AdRewardTask>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<AdRewardTask>>) {
        dsl.api = Net.create(LanmaApiService::class.java).getAdRewardTask()
        // AlwaysHideErrorToast always returns true, so failures show only through
        // adRewardTaskState.
        dsl.hideErrorToast(AlwaysHideErrorToast)
        dsl.onSuccess(AdRewardTaskSuccess(requestGeneration, viewModel))
        dsl.onFail(AdRewardTaskFail(requestGeneration, viewModel))
    }
}
