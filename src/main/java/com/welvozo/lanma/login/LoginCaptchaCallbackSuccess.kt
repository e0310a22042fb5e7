/*
 * Forwards the captcha response data to the callback; a response with null data arrives as null
 * too.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.CaptchaData

internal class LoginCaptchaCallbackSuccess(private val onResult: (CaptchaData?) -> Unit) : (BaseResult<CaptchaData>) -> Unit {
    override fun invoke(it: BaseResult<CaptchaData>) {
        onResult(it.data)
    }
}
