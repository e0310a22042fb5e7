/*
 * Sets up the cancelOrderRefund call for one refund id on the given RetrofitDSL. It attaches
 * handlers that post true on success or false on failure to cancelApplyRefundLV; neither handler
 * reads the response.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class CancelOrderRefundRequestHandler(
    private val refundId: Long,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(
        retrofit: RetrofitDSL<BaseResult<Any>>
    ) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).cancelOrderRefund(
                refundId
            )
        )
        retrofit.onSuccess(CancelOrderRefundSuccessHandler(viewModel))
        retrofit.onFail(CancelOrderRefundFailHandler(viewModel))
    }

}
