/*
 * Failure callback for the unread-message request, taking an error message and a code.
 */
package com.welvozo.lanma.friendgroup

internal class FriendGroupViewModelGetFriendGroupUnReadMessageFail(
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // 仅构建日志文本，不输出
        val message = "getFriendGroupUnReadMessage: fail code=$code msg=$msg"
        
        // The false flag lets observers tell a failed fetch apart from a success that carried no
        // data.
        viewModel.unReadMessageLV.value = Pair(false, null)
    }
}
