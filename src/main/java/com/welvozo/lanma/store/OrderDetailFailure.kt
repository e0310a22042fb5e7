/*
 * On failure, sets getOrderDetailLV to null. Unlike the other handlers here, it carries no success
 * flag.
 */
package com.welvozo.lanma.store

internal class OrderDetailFailure(
    private val viewModel: StoreViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, errorCode: Int) {
        viewModel.getOrderDetailLV.value = null
    }
}
