/*
 * After a successful batch deletion, publishes true and does not read the response body.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult

internal class DeleteFriendsSuccess(private val viewModel: UserViewModel) : (BaseResult<Any?>) -> Unit {

    override fun invoke(it: BaseResult<Any?>) {
        viewModel.betachDeleteFriendLV.value = true
    }
}
