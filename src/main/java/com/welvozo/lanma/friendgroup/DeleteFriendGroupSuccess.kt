/*
 * Success callback that posts (true, info) to deleteLV. It removes nothing from any list itself.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.FriendGroupInfo
import kotlin.Pair

class DeleteFriendGroupSuccess(
    private val viewModel: FriendGroupViewModel,
    private val info: FriendGroupInfo
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.deleteLV.value = Pair(true, info)
    }
}
