/*
 * Turns a remaining-reward-count response into the view model's ad reward state, tagged with the
 * request generation it was created for.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.AdRewardCount

/**
 * 广告激励次数请求回调
 *
 * 只处理与当前请求代次相同的结果，过期的结果直接丢弃。
 */
internal class AdRewardCountCallback(
    private val requestGeneration: Long,
    private val viewModel: FriendGroupViewModel,
) : (BaseResult<AdRewardCount>) -> Unit {
    override fun invoke(result: BaseResult<AdRewardCount>) {
        // The view model's generation is read at response time, so any request issued after this
        // one makes this callback do nothing.
        if (requestGeneration != viewModel.adRewardCountRequestGeneration) return
        val remainingCount = result.data?.remainingCount
        // Missing data or a null remainingCount gives Error; a count of -2 gives Success(0), and 4
        // gives Success(4).
        viewModel.adRewardCountState.value = remainingCount?.let {
            // 剩余次数最小取 0
            FriendGroupViewModel.AdRewardCountState.Success(it.coerceAtLeast(0))
        } ?: FriendGroupViewModel.AdRewardCountState.Error("剩余领取次数数据异常")
    }
}
