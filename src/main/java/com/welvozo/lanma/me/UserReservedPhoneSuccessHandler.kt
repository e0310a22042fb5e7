package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

/** Handler for get user reserved phone result. */
internal class UserReservedPhoneSuccessHandler(private val viewModel: MeViewModel) : (BaseResult<String>) -> Unit {
    override fun invoke(result: BaseResult<String>) {
        // Posts null when the result carries no phone.
        viewModel.userReservedPhoneLV.value = result.data
    }
}
