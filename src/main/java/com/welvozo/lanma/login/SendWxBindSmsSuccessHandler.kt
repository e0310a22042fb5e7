/*
 * On success, clears any error code left by an earlier failure and posts true with no message to
 * wxBindSmsCodeLV.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult

internal class SendWxBindSmsSuccessHandler(
    private val viewModel: LoginViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.lastWxBindSmsErrorCode = null
        viewModel.wxBindSmsCodeLV.value = Pair(true, null)
    }
}
