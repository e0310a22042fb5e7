/*
 * Success callback that sets momentInterestLV to true and never reads the response body.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult

class SetMomentInterestSuccess(private val viewModel: FriendGroupViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.momentInterestLV.value = true
    }
}
