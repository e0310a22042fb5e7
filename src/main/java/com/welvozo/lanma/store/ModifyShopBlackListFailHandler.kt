/*
 * When the blacklist change fails, posts false with the same customer to modifyShopBlackListLV;
 * the message and code are ignored.
 */
package com.welvozo.lanma.store

import com.welvozo.lanma.bean.ShopCustomer

internal class ModifyShopBlackListFailHandler(
    private val viewModel: StoreViewModel,
    private val customer: ShopCustomer,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.modifyShopBlackListLV.value = false to customer
    }
}
