/*
 * Clears any earlier password-reset SMS error code and posts success with no message.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult

internal class ForgetPwdSmsCodeSuccess(private val viewModel: LoginViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.lastForgetPwdSmsErrorCode = null
        viewModel.forgetPwdSmsCodeLV.value = Pair(true, null)
    }
}
