/*
 * Sets up a captcha fetch whose result goes to a caller-supplied callback rather than the view
 * model; success passes the captcha data, failure passes null.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.CaptchaData
import com.welvozo.lanma.utils.LanmaApiService

internal class LoginCaptchaCallbackRequest(private val onResult: (CaptchaData?) -> Unit) : (RetrofitDSL<BaseResult<CaptchaData>>) -> Unit {
    override fun invoke(req: RetrofitDSL<BaseResult<CaptchaData>>) {
        req.api = Net.create(LanmaApiService::class.java).getCaptcha()
        req.onSuccess(LoginCaptchaCallbackSuccess(onResult))
        // Callers therefore cannot tell a failure from a success with no data.
        req.onFail(LoginCaptchaCallbackFail(onResult))
    }
}
