/*
 * When the share-setting request fails, this sets updateUserLuckNumberLV to false and ignores msg
 * and code.
 */
package com.welvozo.lanma.friendgroup

class FriendGroupViewModelUpdateMyMomentShareSettingFail(private val viewModel:FriendGroupViewModel):(String,Int)->Unit{
    override fun invoke(msg: String, code: Int) {
       viewModel.updateUserLuckNumberLV.value = false
    }
}
