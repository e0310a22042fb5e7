/*
 * Sets setAddFriendLV to false on failure, ignoring message and code.
 */
package com.welvozo.lanma.me

internal class UpdateUserSettingFail(private val viewModel: MeViewModel, ) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.setAddFriendLV.value = false
    }
}
