/*
 * Posts true to withdrawLV once the withdrawal request succeeds; the result body is not read.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class WithdrawlIntegralSuccess(
    private val viewModel:MeViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.withdrawLV.value = true
    }

}
