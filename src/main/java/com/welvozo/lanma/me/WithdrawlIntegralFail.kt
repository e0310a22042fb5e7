/*
 * Posts false to withdrawLV when a withdrawal fails, whatever the message and code are.
 */
package com.welvozo.lanma.me

class WithdrawlIntegralFail(
    private val viewModel:MeViewModel
) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.withdrawLV.value = false
    }

}
