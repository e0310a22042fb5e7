package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class BindAlipaySuccessHandler(private val viewModel: MeViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // Any success sets this flag to true. The response body is never read.
        viewModel.bindAliPayLV.value = true
    }
}
