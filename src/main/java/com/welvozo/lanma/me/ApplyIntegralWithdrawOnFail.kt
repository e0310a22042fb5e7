/*
 * Failure callback for the points withdrawal request; sets applyIntegralWithdrawLV to false.
 */
package com.welvozo.lanma.me

//提现失败
class ApplyIntegralWithdrawOnFail(private val viewModel: MeViewModel)
    : (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        viewModel.applyIntegralWithdrawLV.value = false
    }
}
