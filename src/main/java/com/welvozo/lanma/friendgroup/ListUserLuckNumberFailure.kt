/*
 * On failure, clears luckNumberLV to null and ignores the message and code.
 */
package com.welvozo.lanma.friendgroup

internal class ListUserLuckNumberFailure(
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    
    override fun invoke(msg: String, code: Int) {
        viewModel.luckNumberLV.value = null
    }
}
