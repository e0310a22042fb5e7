/*
 * Configures a paged order-list call: invoking it on a RetrofitDSL sets the API call from page,
 * size and optional state, then registers handlers that get the view model and page number.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.Order
import com.welvozo.lanma.utils.LanmaApiService

class OrderListRequest(
    private val pageNum: Int,
    private val pageSize: Int,
    private val orderState: Int?,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<PageDataResult<Order>>) -> Unit {


    override fun invoke(retrofit: RetrofitDSL<PageDataResult<Order>>) {
        val queryMap = hashMapOf<String, Any>(
            "pageNum" to pageNum,
            "pageSize" to pageSize
        )
        // A null state leaves the filter out, so page 2 with size 20 sends only pageNum and
        // pageSize.
        orderState?.let { queryMap["orderStatus"] = it }

        retrofit.setApi(Net.create(LanmaApiService::class.java).listOrders(queryMap))
        retrofit.onSuccess(OrderListSuccess(viewModel, pageNum))
        retrofit.onFail(OrderListFailure(viewModel, pageNum))
    }
}
