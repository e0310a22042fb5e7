/*
 * Posts false and the order number to cancelOrderLV when the cancel-order call fails.
 */
package com.welvozo.lanma.store

internal class CancelOrderFailHandler(
    private val viewModel: StoreViewModel,
    private val orderNo: String
) : (String, Int) -> Unit {
    override fun invoke(err: String, code: Int) {
        viewModel.cancelOrderLV.value = Pair(false, orderNo)
    }

}
