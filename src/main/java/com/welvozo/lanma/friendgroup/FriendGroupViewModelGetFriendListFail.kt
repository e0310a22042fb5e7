/*
 * Failure callback for the friend list request.
 */
package com.welvozo.lanma.friendgroup

internal class FriendGroupViewModelGetFriendListFail(
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // 仅构建日志文本，不输出
        val message = "getFriendList: fail code=$code msg=$msg"
        
        // Posting null, not an empty page, is how observers learn that the load failed.
        viewModel.friendGroupLV.value = null
    }
}
