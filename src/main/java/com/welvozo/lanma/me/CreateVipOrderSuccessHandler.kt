package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class CreateVipOrderSuccessHandler(private val viewModel: MeViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // Only a true flag is published. Any order data in the response is not kept.
        viewModel.createVipOrderLV.value = true
    }
}
