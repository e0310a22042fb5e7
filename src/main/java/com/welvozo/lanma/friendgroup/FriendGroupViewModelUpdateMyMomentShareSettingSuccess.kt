/*
 * When the share-setting request succeeds, this sets updateUserLuckNumberLV to true without
 * reading anything from the result.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult

class FriendGroupViewModelUpdateMyMomentShareSettingSuccess(private val viewModel:FriendGroupViewModel):(BaseResult<Any>)->Unit{
    override fun invoke(result: BaseResult<Any>) {
       viewModel.updateUserLuckNumberLV.value = true
    }
}
