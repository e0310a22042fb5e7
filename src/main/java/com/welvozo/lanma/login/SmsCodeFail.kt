/*
 * Stores the login SMS error code, then posts failure with the server message.
 */
package com.welvozo.lanma.login

internal class SmsCodeFail(private val viewModel: LoginViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, errorCode: Int) {
        viewModel.lastSmsErrorCode = errorCode
        viewModel.smsCodeLV.value = Pair(false, msg)
    }
}
