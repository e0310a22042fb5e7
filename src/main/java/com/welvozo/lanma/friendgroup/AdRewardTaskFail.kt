/*
 * Failure callback for the ad reward task: it posts an Error state with the server message, or a
 * fixed fallback text when that message is blank.
 */
package com.welvozo.lanma.friendgroup

class AdRewardTaskFail(
    private val requestGeneration: Long,
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // Ignores the failure if a newer request has since changed the view model's generation.
        if (requestGeneration != viewModel.adRewardTaskRequestGeneration) return
        viewModel.adRewardTaskState.value =
            FriendGroupViewModel.AdRewardTaskState.Error(msg.ifBlank { "暂时无法领取，请稍后重试" })
    }
}
