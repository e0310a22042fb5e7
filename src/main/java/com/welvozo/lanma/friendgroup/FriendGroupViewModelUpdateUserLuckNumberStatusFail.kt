/*
 * When the status update fails, this sets updateUserLuckNumberLV to false and does not use msg or
 * code.
 */
package com.welvozo.lanma.friendgroup

class FriendGroupViewModelUpdateUserLuckNumberStatusFail(private val viewModel: FriendGroupViewModel):(String,Int)->Unit{
    override fun invoke(msg: String, code: Int) {
        viewModel.updateUserLuckNumberLV.value = false
    }
}
