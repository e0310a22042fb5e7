package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import kotlin.Pair

class CreateCoinOrderSuccessHandler(private val viewModel: MeViewModel,
                                    private val type: Int) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // Null data gives a null first value, which looks the same as a failure.
        viewModel.createCoinOrderLV.value = Pair(it.data?.toString(), type)
    }
}
