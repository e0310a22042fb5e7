package com.welvozo.lanma.login

/**
 * 微信账号合并手机号请求失败回调。
 *
 * @param viewModel 登录业务 ViewModel。
 */
internal class MergeWxAppMobileFailure(
    private val viewModel: LoginViewModel
) : (String, Int) -> Unit {

    /**
     * @param message 合并账号失败提示。
     * @param code 错误码。
     */
    override fun invoke(message: String, code: Int) {
        // Message and code are both dropped; observers learn only that the merge failed.
        viewModel.mergeWxAppMobileLV.value = Pair(false, null)
    }
}
