/*
 * Success handler that posts true to inviteLineLV without reading the response body, so any result
 * passed to it sets true.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult

internal class InviteUserLineSuccess(private val viewModel: UserViewModel) :
    ((BaseResult<Any>) -> Unit) {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.inviteLineLV.value = true
    }
}
