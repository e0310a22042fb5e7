/*
 * Clears any earlier login SMS error code and posts success with no message.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult

internal class SmsCodeSuccess(private val viewModel: LoginViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.lastSmsErrorCode = null
        viewModel.smsCodeLV.value = Pair(true, null)
    }
}
