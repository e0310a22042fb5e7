/*
 * On failure, posts false to modifyShopCustomerRemarkLV; the message and code are not used.
 */
package com.welvozo.lanma.store

internal class ModifyShopCustomerRemarkFailHandler(
    private val viewModel: StoreViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.modifyShopCustomerRemarkLV.value = false
    }
}
