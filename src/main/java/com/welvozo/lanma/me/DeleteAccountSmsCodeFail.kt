/*
 * Sets getDeleteAccountSmsCodeLv to false when requesting the account deletion SMS code fails; msg
 * and status are not read.
 */
package com.welvozo.lanma.me

internal class DeleteAccountSmsCodeFail(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, status: Int) {
        viewModel.getDeleteAccountSmsCodeLv.value = false
    }
}
