/*
 * On success, sets createLV to true with no message. The response body is never read.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

class ConfirmApplySuccess(
    private val viewModel: BusinessGroupViewModel
): (BaseResult<Any>) -> Unit {

    override fun invoke(result: BaseResult<Any>) {
        viewModel.createLV.value = Pair(true, null)
    }
}
