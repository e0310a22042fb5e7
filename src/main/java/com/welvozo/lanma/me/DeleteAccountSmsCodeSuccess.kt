/*
 * Sets getDeleteAccountSmsCodeLv to true on success. The response body is not read; only the fact
 * that the request succeeded is recorded.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class DeleteAccountSmsCodeSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(result: BaseResult<Any>) {
        viewModel.getDeleteAccountSmsCodeLv.value = true
    }
}
