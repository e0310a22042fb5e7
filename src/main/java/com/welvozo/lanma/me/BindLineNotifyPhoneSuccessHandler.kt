package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class BindLineNotifyPhoneSuccessHandler (private val viewModel: MeViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // The response body is ignored, and observers simply receive true.
        viewModel.bindLineNotifyPhoneLV.value = true
    }
}
