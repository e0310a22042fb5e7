/*
 * Stores the password-reset SMS error code, then posts failure along with the server message.
 */
package com.welvozo.lanma.login

internal class ForgetPwdSmsCodeFail(private val viewModel: LoginViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, errorCode: Int) {
        viewModel.lastForgetPwdSmsErrorCode = errorCode
        viewModel.forgetPwdSmsCodeLV.value = Pair(false, msg)
    }
}
