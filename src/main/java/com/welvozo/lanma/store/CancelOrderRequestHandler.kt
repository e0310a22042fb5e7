/*
 * Sets up the cancelOrder call, with the order number and the reason sent as closeReason. It
 * attaches handlers that post true or false to cancelOrderLV, each paired with the same order
 * number.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class CancelOrderRequestHandler(
    private val orderNo: String,
    private val reason: String,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(
        retrofit: RetrofitDSL<BaseResult<Any>>
    ) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).cancelOrder(
                mapOf(
                    "orderNo" to orderNo,
                    "closeReason" to reason
                )
            )
        )
        // Both handlers receive orderNo, because the failure callback carries only error text and
        // a code, not the order.
        retrofit.onSuccess(CancelOrderSuccessHandler(viewModel, orderNo))
        retrofit.onFail(CancelOrderFailHandler(viewModel,orderNo))
    }

}
