/*
 * Builds the request that sends a password-reset SMS code to a phone, forwarding the optional
 * captcha uuid and code, and attaches handlers that report through the view model.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ForgetPwdSmsCodeRequest(
    private val phone: String,
    private val captchaUuid: String?,
    private val captchaCode: String?,
    private val viewModel: LoginViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(req: RetrofitDSL<BaseResult<Any>>) {
        // Null captcha values are forwarded as given.
        req.api = Net.create(LanmaApiService::class.java).sendRePasswordSms(phone, captchaUuid, captchaCode)
        req.onSuccess(ForgetPwdSmsCodeSuccess(viewModel))
        req.onFail(ForgetPwdSmsCodeFail(viewModel))
    }
}
