package com.welvozo.lanma.login

/**
 * 微信 code 登录请求失败回调。
 *
 * @param viewModel 登录业务 ViewModel。
 */
internal class LoginByWxFailure(
    private val viewModel: LoginViewModel
) : (String, Int) -> Unit {

    /**
     * @param message 微信 code 登录失败提示。
     * @param code 错误码。
     */
    override fun invoke(message: String, code: Int) {
        // These error fields are shared with the other logins and are set before wxLoginLV
        // changes.
        viewModel.lastLoginErrorMsg = message
        viewModel.lastLoginErrorCode = code
        viewModel.wxLoginLV.value = Pair(false, null)
    }
}
