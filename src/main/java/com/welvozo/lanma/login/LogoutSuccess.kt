package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult

/**
 * 登出请求成功回调。
 *
 * @param viewModel 登录业务 ViewModel。
 */
internal class LogoutSuccess(
    private val viewModel: LoginViewModel
) : (BaseResult<Any>) -> Unit {

    /**
     * @param result 登出成功后的业务结果。
     */
    override fun invoke(result: BaseResult<Any>) {
        // The second value is null on success; only a failure carries a message.
        viewModel.logoutLV.value = Pair(true, null)
    }
}
