/*
 * Stores a fetched UserBean through UserManager, then publishes it to userInfoLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.util.UserManager

/** Handler for get user info result. */
internal class UserInfoSuccessHandler(private val viewModel: MeViewModel) : (BaseResult<UserBean>) -> Unit {
    override fun invoke(result: BaseResult<UserBean>) {
        // Saving is skipped when the data is null, but the LiveData below is still set to null.
        result.data?.let { UserManager.saveUserInfo(it) }
        viewModel.userInfoLV.value = result.data
    }
}
