/*
 * Builds the paged request for blacklisted shop customers and sends its outcome to
 * blackUserShopCustomerListLV. Both the success and the failure callback are keyed by the page
 * number.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ShopCustomer
import com.welvozo.lanma.utils.LanmaApiService

internal class BlackUserShopCustomerListRequest(private val pageNum: Int, private val viewModel: StoreViewModel) :
    (RetrofitDSL<BaseResult<MutableList<ShopCustomer>>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<MutableList<ShopCustomer>>>) {
        // The page size is fixed at 20 and is not a constructor parameter, so every page asks for
        // 20 rows.
        retrofit.setApi(Net.create(LanmaApiService::class.java).listBlackShopCustomers(mapOf("pageNum" to pageNum, "pageSize" to 20)))
        retrofit.onSuccess(BlackUserShopCustomerListSuccess(pageNum, viewModel))

        retrofit.onFail(BlackUserShopCustomerListFailure(pageNum, viewModel))
    }
}
