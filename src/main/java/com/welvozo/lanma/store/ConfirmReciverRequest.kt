/*
 * Fills a request builder that confirms receipt of one order, setting the API call and registering
 * success and failure handlers.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

// 确认收货
internal class ConfirmReciverRequest(
    private val orderId: Long,
    private val viewModel: StoreViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit by({ dsl: RetrofitDSL<BaseResult<Any>> ->
    dsl.apply {
        api = Net.create(LanmaApiService::class.java).confirmReceipt(orderId)
        onSuccess(ConfirmReciverSuccessHandler(viewModel, orderId))
        // On failure, the handler posts false with this order id so observers can tell which order
        // failed.
        onFail(ConfirmReciverFailure(viewModel, orderId))
    }
})
