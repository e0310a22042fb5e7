/*
 * Posts a successful captcha result carrying the response data, which may itself be null, and no
 * message.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.CaptchaData

internal class LoginCaptchaSuccess(private val viewModel: LoginViewModel) : (BaseResult<CaptchaData>) -> Unit {
    override fun invoke(it: BaseResult<CaptchaData>) {
        viewModel.loginCaptchaLV.value = Triple(true, it.data, null)
    }
}
