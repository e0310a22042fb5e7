/*
 * Sets modifyPhoneLV to true once the mobile number change succeeds.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class ModifyPhoneSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(result:BaseResult<Any>) {
        viewModel.modifyPhoneLV.value = true
    }
}
