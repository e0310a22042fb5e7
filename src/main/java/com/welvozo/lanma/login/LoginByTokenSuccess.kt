/*
 * Handles a successful quick login. It clears the last error message and code, then posts true
 * with the returned data to loginLV. Unlike password login, it saves no phone.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LoginData

/**
 * 快速登录请求成功回调。
 *
 * @param viewModel 登录业务 ViewModel。
 */
internal class LoginByTokenSuccess(
    private val viewModel: LoginViewModel
) : (BaseResult<LoginData>) -> Unit {

    /**
     * @param result 快速登录成功后的业务结果。
     */
    override fun invoke(result: BaseResult<LoginData>) {
        viewModel.lastLoginErrorMsg = null
        viewModel.lastLoginErrorCode = null
        viewModel.loginLV.value = Pair(true, result.data)
    }
}
