/*
 * Posts false with no render data to renderGoodOrderLV when the single-item render call fails.
 */
package com.welvozo.lanma.store

internal class RenderOrderFailCallback(
    private val viewModel: StoreViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.renderGoodOrderLV.value = false to null
    }
}
