package com.welvozo.lanma.login

/**
 * 登出请求失败回调。
 *
 * @param viewModel 登录业务 ViewModel。
 */
internal class LogoutFailure(
    private val viewModel: LoginViewModel
) : (String, Int) -> Unit {

    /**
     * @param message 登出失败提示。
     * @param code 错误码。
     */
    override fun invoke(message: String, code: Int) {
        // Unlike the login failures, the message goes into the LiveData and code is not kept.
        viewModel.logoutLV.value = Pair(false, message)
    }
}
