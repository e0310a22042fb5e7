/*
 * Posts false to addShopCustomerLV when the add-shop-customer call fails.
 */
package com.welvozo.lanma.store

internal class AddShopCustomerFailHandler(private val viewModel: StoreViewModel) : (String, Int) -> Unit {
    override fun invoke(err: String, code: Int) {
        viewModel.addShopCustomerLV.value = false
    }

}
