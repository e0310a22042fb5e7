/*
 * Failure callback for the moments feed request.
 */
package com.welvozo.lanma.friendgroup

internal class FriendGroupViewModelGetMyFriendMomentsFeedFail(
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // 仅构建日志文本，不输出
        val message = "getMyFriendMomentsFeed: fail code=$code msg=$msg"
        
        // Null on friendGroupFeedLV is the failure signal; code and msg are not forwarded.
        viewModel.friendGroupFeedLV.value = null
    }
}
