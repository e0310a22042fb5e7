package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class BindWechatSuccessHandler(private val viewModel: MeViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // The response payload is ignored, and only true is published.
        viewModel.bindWechatLV.value = true
    }
}
