package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.LoginData
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 验证码登录请求闭包。
 *
 * @param params Retrofit 请求参数。
 * @param phone 当前登录手机号。
 * @param viewModel 登录业务 ViewModel。
 */
internal class LoginBySmsRequest(
    private val params: Map<String, Any>,
    private val viewModel: LoginViewModel,
    private val phone: String
) : (RetrofitDSL<BaseResult<LoginData>>) -> Unit {

    /**
     * @param retrofit 当前 Retrofit 请求 DSL。
     */
    override fun invoke(retrofit: RetrofitDSL<BaseResult<LoginData>>) {
        // params go to the server as given; phone is passed separately so the success handler can
        // save it.
        retrofit.setApi(Net.create(LanmaApiService::class.java).codeLoginOrRegister(params))
        retrofit.onSuccess(LoginBySmsSuccess(viewModel, phone))
        retrofit.onFail(LoginBySmsFailure(viewModel))
    }
}
