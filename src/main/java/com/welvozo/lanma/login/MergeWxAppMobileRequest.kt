package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.LoginData
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 微信账号合并手机号请求闭包。
 *
 * @param mobile 当前登录手机号。
 * @param code 请求参数 code。
 * @param viewModel 登录业务 ViewModel。
 */
internal class MergeWxAppMobileRequest(
    private val mobile: String,
    private val code: String,
    private val viewModel: LoginViewModel
) : (RetrofitDSL<BaseResult<LoginData>>) -> Unit {

    /**
     * @param retrofit 当前 Retrofit 请求 DSL。
     */
    override fun invoke(retrofit: RetrofitDSL<BaseResult<LoginData>>) {
        // mobile and code are passed as two separate arguments, not as a map like the login
        // requests.
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).mergeWechatMobile(mobile, code)
        )
        // Results go only to mergeWxAppMobileLV; loginLV and the login error fields are left
        // untouched.
        retrofit.onSuccess(MergeWxAppMobileSuccess(viewModel))
        retrofit.onFail(MergeWxAppMobileFailure(viewModel))
    }
}
