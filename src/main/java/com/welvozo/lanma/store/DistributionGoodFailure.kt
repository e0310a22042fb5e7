/*
 * On failure, posts false paired with the good id to distributionGoodLV, so observers can match
 * the result to the good.
 */
package com.welvozo.lanma.store

internal class DistributionGoodFailure(private val viewModel: StoreViewModel, private val goodId: Long) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.distributionGoodLV.value = (false to goodId)
    }
}
