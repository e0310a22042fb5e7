/*
 * Reports a removed blacklist entry by setting createLV to true with a null message.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

class DelBlackListSuccess(
    private val viewModel: BusinessGroupViewModel
): (BaseResult<Any>) -> Unit {

    override fun invoke(result: BaseResult<Any>) {
        viewModel.createLV.value = Pair(true, null)
    }
}
