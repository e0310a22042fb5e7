/*
 * Sets up a RetrofitDSL for WeChat code login. It sets the loginWithWechat call, then attaches
 * LoginByWxSuccess and LoginByWxFailure, which report through wxLoginLV rather than loginLV.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.LoginData
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 微信 code 登录请求闭包。
 *
 * @param code 微信授权码。
 * @param viewModel 登录业务 ViewModel。
 */
internal class LoginByWxRequest(
    private val code: String,
    private val viewModel: LoginViewModel
) : (RetrofitDSL<BaseResult<LoginData>>) -> Unit {

    /**
     * @param retrofit 当前 Retrofit 请求 DSL。
     */
    override fun invoke(retrofit: RetrofitDSL<BaseResult<LoginData>>) {
        // The request body is a one-entry map holding only the authorization code, under the key
        // "code".
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).loginWithWechat(
                mapOf("code" to code)
            )
        )
        retrofit.onSuccess(LoginByWxSuccess(viewModel))
        retrofit.onFail(LoginByWxFailure(viewModel))
    }
}
