/*
 * When verification fails, this clears luckNumberSearchLV to null and drops both msg and code.
 */
package com.welvozo.lanma.friendgroup

class FriendGroupViewModelVerifyNumberByAppFail(private val viewModel: FriendGroupViewModel):(String,Int)->Unit{
    override fun invoke(msg: String, code: Int) {
        viewModel.luckNumberSearchLV.value = null
    }
}
