/*
 * Failure callback that ignores the message and code and sets deleteAccountLV to false.
 */
package com.welvozo.lanma.me

internal class DelReserveMobileFail(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {

    override fun invoke(errorMsg: String, code: Int) {
        viewModel.deleteAccountLV.value = false
    }
}
