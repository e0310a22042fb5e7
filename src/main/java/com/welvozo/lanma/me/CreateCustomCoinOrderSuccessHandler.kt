package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import kotlin.Pair

class CreateCustomCoinOrderSuccessHandler(private val viewModel: MeViewModel,
                                          private val type: Int) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // Writes to createCoinOrderLV, the same LiveData that package orders use, so both are
        // observed identically.
        viewModel.createCoinOrderLV.value = Pair(it.data?.toString(), type)
    }
}
