/*
 * Sets up the call that loads one order's detail by its id. It routes the outcome to handlers that
 * write to getOrderDetailLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.OrderDetail
import com.welvozo.lanma.utils.LanmaApiService

/** 订单详情接口；成功时 data 为 [OrderDetail]。 */
internal class OrderDetailRequest(
    private val orderId: Long,
    private val viewModel: StoreViewModel
) : Function1<RetrofitDSL<BaseResult<OrderDetail>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<OrderDetail>>) {
        retrofit.apply {
            // The orderId is passed as a Long directly to getOrderDetail. Both handlers share the
            // one viewModel, so they write to the same LiveData.
            setApi(Net.create(LanmaApiService::class.java).getOrderDetail(orderId))
            onSuccess(OrderDetailSuccess(viewModel))
            onFail(OrderDetailFailure(viewModel))
        }
    }
}
