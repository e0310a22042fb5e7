/*
 * On a failed bind-SMS request, records the error code and posts false with the message to
 * wxBindSmsCodeLV.
 */
package com.welvozo.lanma.login

internal class SendWxBindSmsFailHandler(
    private val viewModel: LoginViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.lastWxBindSmsErrorCode = code
        viewModel.wxBindSmsCodeLV.value = Pair(false, msg)
    }
}
