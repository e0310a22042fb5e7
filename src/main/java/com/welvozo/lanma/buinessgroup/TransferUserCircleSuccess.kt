package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class TransferUserCircleSuccess(private val viewModel: BusinessGroupViewModel) : Function1<BaseResult<Any>, Unit> {
    /** Posts a success pair to createLV when the transfer succeeds. */
    override fun invoke(result: BaseResult<Any>) {
        // Shares createLV with other operations, so observers cannot tell which request finished.
        viewModel.createLV.value = Pair(true, null)
    }
}
