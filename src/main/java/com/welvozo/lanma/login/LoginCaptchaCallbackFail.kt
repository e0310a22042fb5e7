/*
 * Reports a failed captcha fetch to the caller's callback as null, dropping message and code.
 */
package com.welvozo.lanma.login

import com.welvozo.lanma.bean.CaptchaData

internal class LoginCaptchaCallbackFail(private val onResult: (CaptchaData?) -> Unit) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        onResult(null)
    }
}
