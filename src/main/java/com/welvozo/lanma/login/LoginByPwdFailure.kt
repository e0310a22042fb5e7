package com.welvozo.lanma.login

/**
 * 密码登录请求失败回调。
 *
 * @param viewModel 登录业务 ViewModel。
 */
internal class LoginByPwdFailure(
    private val viewModel: LoginViewModel
) : (String, Int) -> Unit {

    /**
     * @param message 密码登录失败提示。
     * @param code 密码登录失败错误码。
     */
    override fun invoke(message: String, code: Int) {
        // These are set before loginLV, so its observers can read the message and code.
        viewModel.lastLoginErrorMsg = message
        viewModel.lastLoginErrorCode = code
        viewModel.loginLV.value = Pair(false, null)
    }
}
