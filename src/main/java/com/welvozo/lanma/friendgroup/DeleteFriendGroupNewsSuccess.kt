/*
 * Success callback that sets deleteFriendGroupNewsLV to true, the same field that
 * DeleteFriendGroupNewsFail sets to false.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult

class DeleteFriendGroupNewsSuccess(
    private val viewModel: FriendGroupViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.deleteFriendGroupNewsLV.value = true
    }
}
