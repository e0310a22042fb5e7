/*
 * Publishes the greeting object from the successful response's data field into friendGreetingLV.
 * The failure handler writes null to this same LiveData.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.FriendGreetingBean

internal class FriendGreetingSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<FriendGreetingBean>) -> Unit {
    override fun invoke(it: BaseResult<FriendGreetingBean>) {
        viewModel.friendGreetingLV.value = it.data
    }
}
