/*
 * After a successful status update, this first sets updateUserLuckNumberLV to true and then shows
 * a LuckNumberChangedEvent built with true. The PayInfo result is never read.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import dialog.LuckNumberChangedEvent

class FriendGroupViewModelUpdateUserLuckNumberStatusSuccess(private val viewModel: FriendGroupViewModel):(BaseResult<PayInfo>)->Unit{
    override fun invoke(result: BaseResult<PayInfo>) {
        viewModel.updateUserLuckNumberLV.value = true
        LuckNumberChangedEvent(true).show()
    }
}
