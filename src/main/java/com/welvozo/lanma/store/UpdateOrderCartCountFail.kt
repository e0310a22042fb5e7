/*
 * Failure callback that publishes Triple(false, cartId, buyCount) on updateOrderCartCountLV,
 * echoing the requested values so observers can tell which update failed.
 */
package com.welvozo.lanma.store

class UpdateOrderCartCountFail(
    private val viewModel: StoreViewModel,
    private val cartId: String?,
    private val buyCount: Int
) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.updateOrderCartCountLV.value = Triple(false, cartId, buyCount)
    }
}
