/*
 * Publishes the returned UserExtraBean to userExtraLV, posting null when the data is null.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.UserExtraBean

/** Handler for get user extra info result. */
internal class UserExtraSuccessHandler(private val viewModel: MeViewModel) : (BaseResult<UserExtraBean>) -> Unit {
    override fun invoke(result: BaseResult<UserExtraBean>) {
        viewModel.userExtraLV.value = result.data
    }
}
