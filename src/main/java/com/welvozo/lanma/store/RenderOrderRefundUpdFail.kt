/*
 * Failure callback that sets the view model's renderOrderRefundUpdLV to null, ignoring both
 * arguments.
 */
package com.welvozo.lanma.store

class RenderOrderRefundUpdFail(private val viewModel: StoreViewModel) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.renderOrderRefundUpdLV.value = null
    }
}
