package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import java.math.BigDecimal

internal class UpdateFollowPriceSuccess(private val viewModel: BusinessGroupViewModel, private val followPrice: BigDecimal) : Function1<BaseResult<Any>, Unit> {
    /** Posts success with the new follow price to updateFollowPriceLV. */
    override fun invoke(result: BaseResult<Any>) {
        // Echoes the price that was sent, not a value read from the response.
        viewModel.updateFollowPriceLV.value = Triple(true, followPrice, null)
    }
}
