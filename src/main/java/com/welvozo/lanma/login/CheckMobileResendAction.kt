/*
 * Resend callback that requests the bind-mobile SMS code again with no captcha values.
 */
package com.welvozo.lanma.login

class CheckMobileResendAction(private val fragment: CodeLoginFragmentKt, private val phone: String):()->Unit{
    override fun invoke() {
        fragment.loginViewModel.sendWxBindMobileSmsCode(phone, null, null)
    }
}
