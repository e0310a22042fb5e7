/*
 * On failure, sets distributionOrderDetailLV to null, discarding the message and code.
 */
package com.welvozo.lanma.store

internal class DistributionOrderDetailFailure(private val viewModel: StoreViewModel) :
    (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.distributionOrderDetailLV.value = null
    }
}
