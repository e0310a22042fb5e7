package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LoginData

/**
 * 微信 code 登录请求成功回调。
 *
 * @param viewModel 登录业务 ViewModel。
 */
internal class LoginByWxSuccess(
    private val viewModel: LoginViewModel
) : (BaseResult<LoginData>) -> Unit {

    /**
     * @param result 微信 code 登录成功后的业务结果。
     */
    override fun invoke(result: BaseResult<LoginData>) {
        // This reports on wxLoginLV, not loginLV, so WeChat results reach separate observers; no
        // phone is saved.
        viewModel.lastLoginErrorMsg = null
        viewModel.lastLoginErrorCode = null
        viewModel.wxLoginLV.value = Pair(true, result.data)
    }
}
