/*
 * Posts a failed captcha result with no data and the server message as the third value.
 */
package com.welvozo.lanma.login

internal class LoginCaptchaFail(private val viewModel: LoginViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, errorCode: Int) {
        viewModel.loginCaptchaLV.value = Triple(false, null, msg)
    }
}
