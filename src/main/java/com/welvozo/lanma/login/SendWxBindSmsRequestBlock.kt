/*
 * Configures one RetrofitDSL request asking the server to send a WeChat-binding SMS to mobile,
 * passing the optional captcha uuid and code.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class SendWxBindSmsRequestBlock(
    private val mobile: String,
    private val captchaUuid: String?,
    private val captchaCode: String?,
    private val viewModel: LoginViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(
            Net
                .create(LanmaApiService::class.java)
                .sendWechatBindSms(mobile, captchaUuid, captchaCode)
        )
        // Both handlers write into the shared LoginViewModel, so observers of wxBindSmsCodeLV see
        // whichever outcome arrives.
        retrofit.onSuccess(SendWxBindSmsSuccessHandler(viewModel))
        retrofit.onFail(SendWxBindSmsFailHandler(viewModel))
    }
}
