/*
 * On success, posts true to validatePayPasswordLV, paired with the checked password; the result
 * body itself is not read.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class ValidatePayPasswordSuccess(
    private val viewModel: MeViewModel,
    private val password: String
):(BaseResult<Any>)->Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.validatePayPasswordLV.value = Pair(true, password)
    }

}
