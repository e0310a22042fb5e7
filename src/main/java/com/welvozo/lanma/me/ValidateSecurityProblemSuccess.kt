/*
 * Posts true to validateSecurityProblemLV when the answers are accepted; the result body is not
 * read.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class ValidateSecurityProblemSuccess(
    private val viewModel:MeViewModel
) :(BaseResult<Any>)->Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.validateSecurityProblemLV.value = true
    }

}
