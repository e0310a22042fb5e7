package com.welvozo.lanma.buinessgroup

internal class UpdateFollowPriceFailure(private val viewModel: BusinessGroupViewModel) : Function2<String, Int, Unit> {
    /** Posts failure with the error message to updateFollowPriceLV. */
    override fun invoke(msg: String, code: Int) {
        // Only this failure path forwards msg; code is still dropped.
        viewModel.updateFollowPriceLV.value = Triple(false, null, msg)
    }
}
