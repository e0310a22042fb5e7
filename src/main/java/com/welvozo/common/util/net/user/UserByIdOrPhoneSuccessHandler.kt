/*
 * Publishes the UserDetailBean list from a successful lookup to getUserLV, passing an empty list
 * through as it is.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserDetailBean

internal class UserByIdOrPhoneSuccessHandler(
    private val viewModel: UserViewModel
) : (BaseResult<List<UserDetailBean>>) -> Unit {
    override fun invoke(it: BaseResult<List<UserDetailBean>>) {
        viewModel.getUserLV.value = it.data
    }
}
