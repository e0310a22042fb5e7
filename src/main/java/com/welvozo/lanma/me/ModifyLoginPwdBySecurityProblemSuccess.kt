/*
 * Sets modifyLoginPwdLV to true after a successful security-answer reset; the result body is never
 * read.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class ModifyLoginPwdBySecurityProblemSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(result:BaseResult<Any>) {
        viewModel.modifyLoginPwdLV.value = true
    }
}
