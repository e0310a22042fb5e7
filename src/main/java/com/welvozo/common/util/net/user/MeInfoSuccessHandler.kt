/*
 * Publishes the UserBean data of a successful result to meInfoLV, which the fail handler would set
 * to null.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserBean

internal class MeInfoSuccessHandler(
    private val viewModel: UserViewModel
) : (BaseResult<UserBean>) -> Unit {
    override fun invoke(it: BaseResult<UserBean>) {
        viewModel.meInfoLV.value = it.data
    }
}
