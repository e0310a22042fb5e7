/*
 * Builds the request that sends a login SMS code to a phone with optional captcha uuid and code,
 * attaching handlers that record the outcome on the view model.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class SmsCodeRequest(
    private val phone: String,
    private val captchaUuid: String?,
    private val captchaCode: String?,
    private val viewModel: LoginViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(req: RetrofitDSL<BaseResult<Any>>) {
        req.api = Net.create(LanmaApiService::class.java).sendLoginSmsCode(phone, captchaUuid, captchaCode)
        req.onSuccess(SmsCodeSuccess(viewModel))
        // Failure keeps the error code; success clears it.
        req.onFail(SmsCodeFail(viewModel))
    }
}
