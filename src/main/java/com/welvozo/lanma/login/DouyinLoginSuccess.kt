/*
 * Checks a Douyin login response and posts success only when both the access token and im_sign are
 * present and non-blank; otherwise it clears the code and posts failure with a fixed retry
 * message.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LoginData

internal class DouyinLoginSuccess(
    private val trace: String,
    private val viewModel: LoginViewModel,
) : (BaseResult<LoginData>) -> Unit {
    override fun invoke(result: BaseResult<LoginData>) {
        val data = result.data
        val accessToken = data?.access_token
        val imSign = data?.im_sign
        // Null data, null fields and whitespace-only strings all count as missing, e.g. an
        // access_token of " " fails.
        val hasAccessToken = !accessToken.isNullOrBlank()
        val hasImSign = !imSign.isNullOrBlank()
        if (hasAccessToken && hasImSign) {
            viewModel.lastDouyinLoginErrorMsg = null
            viewModel.lastDouyinLoginErrorCode = null
            viewModel.douyinLoginLV.value = Pair(true, data)
        } else {
            viewModel.lastDouyinLoginErrorMsg = "登录数据异常，请重试"
            viewModel.lastDouyinLoginErrorCode = null
            viewModel.douyinLoginLV.value = Pair(false, null)
        }
    }
}
