/*
 * Posts false to cancelApplyRefundLV when cancelling a refund request fails.
 */
package com.welvozo.lanma.store

internal class CancelOrderRefundFailHandler(private val viewModel: StoreViewModel) :
    (String, Int) -> Unit {
    override fun invoke(err: String, code: Int) {
        viewModel.cancelApplyRefundLV.value = false
    }

}
