/*
 * On a failed appeal submission, posts false with the message; the error code is not kept.
 */
package com.welvozo.lanma.login

internal class SubmitBannedAppealFailHandler(
    private val viewModel: LoginViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.submitBannedAppealLV.value = Pair(false, msg)
    }
}
