/*
 * Sets renderOrderRefundLV to null when the refund render call fails; the message and code are
 * ignored.
 */
package com.welvozo.lanma.store

internal class RenderOrderRefundFailCallback(
    private val viewModel: StoreViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.renderOrderRefundLV.value = null
    }
}
