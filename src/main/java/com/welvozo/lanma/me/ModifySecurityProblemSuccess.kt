/*
 * Sets modifySecurityProblemLV to true after the security questions are saved; the result is never
 * read.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class ModifySecurityProblemSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(result:BaseResult<Any>) {
        viewModel.modifySecurityProblemLV.value = true
    }
}
