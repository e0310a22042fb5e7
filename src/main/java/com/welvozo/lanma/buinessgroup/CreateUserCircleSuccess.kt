/*
 * Sets createBusinessCircleVL to true once createCircle succeeds, without reading anything from
 * the response.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

class CreateUserCircleSuccess(
    private val viewModel: BusinessGroupViewModel
): (BaseResult<Any>) -> Unit {

    override fun invoke(result: BaseResult<Any>) {
        viewModel.createBusinessCircleVL.value = true
    }
}
