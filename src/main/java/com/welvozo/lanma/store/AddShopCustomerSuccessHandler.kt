/*
 * Posts true to addShopCustomerLV when the add-shop-customer call succeeds; the response body is
 * not read.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

internal class AddShopCustomerSuccessHandler(private val viewModel: StoreViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.addShopCustomerLV.value = true
    }

}
