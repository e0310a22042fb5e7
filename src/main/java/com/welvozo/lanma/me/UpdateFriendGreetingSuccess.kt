/*
 * Sets updateFriendGreetingLV to true once the update succeeds, without reading the result body.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class UpdateFriendGreetingSuccess(private val viewModel: MeViewModel, ) : (BaseResult<Any>) -> Unit {
    override fun invoke(t: BaseResult<Any>) {
        viewModel.updateFriendGreetingLV.value = true
    }
}
