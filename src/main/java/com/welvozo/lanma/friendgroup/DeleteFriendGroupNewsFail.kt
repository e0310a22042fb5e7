/*
 * Failure callback that sets deleteFriendGroupNewsLV to false and ignores the message and code.
 */
package com.welvozo.lanma.friendgroup

class DeleteFriendGroupNewsFail(
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.deleteFriendGroupNewsLV.value = false
    }
}
