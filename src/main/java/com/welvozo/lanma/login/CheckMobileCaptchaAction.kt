/*
 * Captcha callback that keeps the session on the fragment, then requests the bind-mobile SMS code
 * with the captcha's uuid and code.
 */
package com.welvozo.lanma.login

class CheckMobileCaptchaAction(private val fragment: CodeLoginFragmentKt, private val phone: String):(LoginCaptchaController,String,String)->Unit {
    override fun invoke(sess: LoginCaptchaController, uuid: String, code: String) {
        fragment.checkMobileWxCaptchaSession = sess
        fragment.loginViewModel.sendWxBindMobileSmsCode(phone, uuid, code)
    }

}
