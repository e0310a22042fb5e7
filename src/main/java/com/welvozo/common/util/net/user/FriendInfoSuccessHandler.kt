/*
 * Publishes the UserInfo data of a successful result to friendInfoLV, where the fail handler would
 * put null instead.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserInfo

internal class FriendInfoSuccessHandler(
    private val userId: String,
    private val viewModel: UserViewModel
) : (BaseResult<UserInfo>) -> Unit {
    override fun invoke(it: BaseResult<UserInfo>) {
        viewModel.friendInfoLV.value = it.data
    }
}
