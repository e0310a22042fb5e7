/*
 * Clears customCoinRechargeRatioLV to null when the recharge ratio request fails; the error
 * details are dropped.
 */
package com.welvozo.lanma.me

internal class CustomCoinRechargeRatioFail(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.customCoinRechargeRatioLV.value = null
    }
}
