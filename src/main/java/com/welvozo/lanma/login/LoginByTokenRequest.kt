package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.LoginData
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 快速登录请求闭包。
 *
 * @param token 快速登录 token。
 * @param deviceId 当前设备 ID。
 * @param macAddress 当前设备 MAC 地址。
 * @param viewModel 登录业务 ViewModel。
 */
internal class LoginByTokenRequest(
    private val token: String,
    private val deviceId: String,
    private val macAddress: String,
    private val viewModel: LoginViewModel
) : (RetrofitDSL<BaseResult<LoginData>>) -> Unit {

    /**
     * @param retrofit 当前 Retrofit 请求 DSL。
     */
    override fun invoke(retrofit: RetrofitDSL<BaseResult<LoginData>>) {
        // outId is read at each invoke, so repeated calls send different values unless they fall
        // in the same millisecond.
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).fastLoginOrRegister(
                mapOf(
                    "accessToken" to token,
                    "deviceId" to deviceId,
                    "macAddress" to macAddress,
                    "outId" to System.currentTimeMillis()
                )
            )
        )
        // Token login reports through loginLV, the same LiveData as password and SMS login.
        retrofit.onSuccess(LoginByTokenSuccess(viewModel))
        retrofit.onFail(LoginByTokenFailure(viewModel))
    }
}
