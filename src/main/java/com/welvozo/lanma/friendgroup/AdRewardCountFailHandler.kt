/*
 * Turns a failed ad reward count fetch into an Error state, but only when its generation still
 * matches the view model's.
 */
package com.welvozo.lanma.friendgroup

internal class AdRewardCountFailHandler(
    private val requestGeneration: Long,
    private val viewModel: FriendGroupViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        // ignore responses of superseded requests
        if (requestGeneration != viewModel.adRewardCountRequestGeneration) {
            return
        }
        // Blank messages fall back to the fixed text.
        viewModel.adRewardCountState.value = FriendGroupViewModel.AdRewardCountState.Error(
            msg.ifBlank { "剩余领取次数获取失败" }
        )
    }

}
