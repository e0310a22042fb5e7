/*
 * On payment failure, posts false with the order number and no PayInfo to payOrderLV.
 */
package com.welvozo.lanma.store

internal class PayOrderFailHandler(
    private val viewModel: StoreViewModel,
    private val orderNo: String,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.payOrderLV.value = Triple(false, orderNo, null)
    }
}
