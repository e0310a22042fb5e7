/*
 * Marks group creation as done by setting createLV to true with a null message. The result is
 * ignored.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

class CreateBusinessGroupSuccess(
    private val viewModel: BusinessGroupViewModel
): (BaseResult<Any>) -> Unit {

    override fun invoke(result: BaseResult<Any>) {
        viewModel.createLV.value = Pair(true, null)
    }
}
