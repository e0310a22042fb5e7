/*
 * Success callback for the points withdrawal request; sets applyIntegralWithdrawLV to true without
 * reading the response.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

//提现成功
class ApplyIntegralWithdrawOnSuccess(private val viewModel: MeViewModel)
    : (BaseResult<Any>) -> Unit {

    override fun invoke(it: BaseResult<Any>) {
        viewModel.applyIntegralWithdrawLV.value = true
    }
}
