/*
 * On success, posts true together with the response's msg, unlike the bind-SMS success handler,
 * which posts none.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult

internal class SubmitBannedAppealSuccessHandler(
    private val viewModel: LoginViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.submitBannedAppealLV.value = Pair(true, it.msg)
    }
}
