/*
 * Success callback that pairs the requested page number with the response's rows and posts the
 * pair to blackUserShopCustomerListLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ShopCustomer

internal class BlackUserShopCustomerListSuccess(private val pageNum: Int, private val viewModel: StoreViewModel) :
    (BaseResult<MutableList<ShopCustomer>>) -> Unit {
    override fun invoke(it: BaseResult<MutableList<ShopCustomer>>) {
        viewModel.blackUserShopCustomerListLV.value = (pageNum to it.rows)
    }
}
