/*
 * Success callback that sets shopBlcakLV to true whatever the response contains.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

class UpdateUserShopCustomerBlackSuccess(
    private val viewModel: StoreViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.shopBlcakLV.value = true
    }
}
