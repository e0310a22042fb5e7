/*
 * After the blacklist request succeeds, posts true with the original customer to
 * modifyShopBlackListLV without reading the response body. This handler does not change the
 * customer's isBlack.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ShopCustomer

internal class ModifyShopBlackListSuccessHandler(
    private val viewModel: StoreViewModel,
    private val customer: ShopCustomer,
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.modifyShopBlackListLV.value = true to customer
    }
}
