/*
 * Failure callback that posts false, the switch flag and no data to afterSaleCustomerServiceLV,
 * discarding the message and code.
 */
package com.welvozo.lanma.store

internal class AfterSaleCustomerServiceFailure(private val viewModel: StoreViewModel, private val switchService: Boolean) :
    (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.afterSaleCustomerServiceLV.value = Triple(false, switchService, null)
    }
}
