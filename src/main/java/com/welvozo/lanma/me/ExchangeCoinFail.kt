/*
 * Failure callback that ignores the message and code and sets exchangeCoinLV to false.
 */
package com.welvozo.lanma.me

internal class ExchangeCoinFail(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {

    override fun invoke(errorMsg: String, code: Int) {
        viewModel.exchangeCoinLV.value = false
    }
}
