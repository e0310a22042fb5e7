/*
 * Sets up a RetrofitDSL for Douyin authorization-code login. It sets the loginWithDouyin call,
 * then attaches DouyinLoginSuccess and DouyinLoginFail, which both get the trace and the view
 * model.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.LoginData
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 抖音授权码登录请求闭包。
 *
 * @param trace 当前抖音登录链路追踪号。
 * @param code 授权码。
 * @param viewModel 登录业务 ViewModel。
 */
internal class LoginByDouyinRequest(
    private val trace: String,
    private val code: String,
    private val viewModel: LoginViewModel
) : (RetrofitDSL<BaseResult<LoginData>>) -> Unit {

    /**
     * @param retrofit 当前 Retrofit 请求 DSL。
     */
    override fun invoke(retrofit: RetrofitDSL<BaseResult<LoginData>>) {
        // Only the code is sent, as the single entry "code". The trace never reaches the server.
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).loginWithDouyin(
                mapOf("code" to code)
            )
        )
        retrofit.onSuccess(DouyinLoginSuccess(trace, viewModel))
        retrofit.onFail(DouyinLoginFail(trace, viewModel))
    }
}
