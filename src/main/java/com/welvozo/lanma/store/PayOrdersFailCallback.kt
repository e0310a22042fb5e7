/*
 * Posts a failed multi-order payment as false, the first real order number and null; first()
 * throws if realOrderNos is empty.
 */
package com.welvozo.lanma.store

internal class PayOrdersFailCallback(
    private val viewModel: StoreViewModel,
    private val realOrderNos: List<String>
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.payOrderLV.value = Triple(false, realOrderNos.first(), null)
    }
}
