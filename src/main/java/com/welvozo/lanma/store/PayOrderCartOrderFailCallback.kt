/*
 * Posts a failed cart-order payment as false, the pay order number and null pay info.
 */
package com.welvozo.lanma.store

internal class PayOrderCartOrderFailCallback(
    private val viewModel: StoreViewModel,
    private val payOrderNo: String
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.payOrderCartOrderLV.value = Triple(false, payOrderNo, null)
    }
}
