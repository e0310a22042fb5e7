/*
 * Success callback that turns the ad reward task response into a Success or Error state on the
 * view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.AdRewardTask

class AdRewardTaskSuccess(
    private val requestGeneration: Long,
    private val viewModel: FriendGroupViewModel
) : (BaseResult<AdRewardTask>) -> Unit {
    override fun invoke(it: BaseResult<AdRewardTask>) {
        // A late response from an older generation is dropped.
        if (requestGeneration != viewModel.adRewardTaskRequestGeneration) return
        val data = it.data
        // Both userId and taskToken must be non-blank. Null data, a null field or a
        // whitespace-only value gives Error, so Success is only ever built with non-null data.
        viewModel.adRewardTaskState.value = if (data?.userId.isNullOrBlank() || data?.taskToken.isNullOrBlank()) {
            FriendGroupViewModel.AdRewardTaskState.Error("奖励任务数据异常")
        } else {
            FriendGroupViewModel.AdRewardTaskState.Success(data)
        }
    }
}
