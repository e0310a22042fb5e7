/*
 * Success callback that sets momentShareActionLV to (openShare, true). For example, a successful
 * close yields Pair(false, true).
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult

class UpdateMomentShareStatusSuccess(
        private val viewModel: FriendGroupViewModel,
        private val openShare: Boolean) : (BaseResult<Any>) -> Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.momentShareActionLV.value = Pair(openShare, true)
    }
}
