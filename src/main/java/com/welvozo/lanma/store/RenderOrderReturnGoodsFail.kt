/*
 * Failure callback that sets renderOrderReturnGoodsLV to null, ignoring both arguments.
 */
package com.welvozo.lanma.store

class RenderOrderReturnGoodsFail(private val viewModel: StoreViewModel) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.renderOrderReturnGoodsLV.value = null
    }
}
