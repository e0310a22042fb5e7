package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

/**
 * Response content is not read; only the success flag is posted.
 */
internal class TransferGroupOwnerSuccess(private val viewModel: BusinessGroupViewModel) : Function1<BaseResult<Any>, Unit> {
    /** Posts true to transferGroupLV when the transfer succeeds. */
    override fun invoke(result: BaseResult<Any>) {
        viewModel.transferGroupLV.value = true
    }
}
