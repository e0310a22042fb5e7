/*
 * Sets up the request for an order's refund render data by order number. Success posts the data to
 * renderOrderRefundLV, and failure posts null to the same field, so a null value there can mean
 * failure.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.RenderOrderRefund
import com.welvozo.lanma.utils.LanmaApiService

internal class RenderOrderRefundRequest(
    private val orderNo: String,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<RenderOrderRefund>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<RenderOrderRefund>>) {
        retrofit.api = Net.create(LanmaApiService::class.java).getRenderOrderRefund(orderNo)
        retrofit.onSuccess(RenderOrderRefundSuccessCallback(viewModel))
        retrofit.onFail(RenderOrderRefundFailCallback(viewModel))
    }
}
