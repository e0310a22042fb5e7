/*
 * Failure callback that sets shopBlcakLV to false, ignoring both arguments.
 */
package com.welvozo.lanma.store

class UpdateUserShopCustomerBlackFail(
    private val viewModel: StoreViewModel
) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.shopBlcakLV.value = false
    }
}
