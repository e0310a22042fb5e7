/*
 * Posts a failed cart-order render as false, the requested cart IDs and null, so observers know
 * which carts failed.
 */
package com.welvozo.lanma.store

internal class RenderOrderCartOrderFailCallback(
    private val viewModel: StoreViewModel,
    private val cartIds: List<String>
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.renderOrderCartOrderLV.value = Triple(false, cartIds, null)
    }
}
