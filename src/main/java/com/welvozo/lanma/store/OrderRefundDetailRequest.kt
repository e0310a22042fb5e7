/*
 * Configures a fetch of one refund by id on a RetrofitDSL and reports the outcome to the view
 * model as a success flag paired with the refund.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.OrderRefund
import com.welvozo.lanma.utils.LanmaApiService

class OrderRefundDetailRequest(
    private val refundId: Long,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<OrderRefund>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<OrderRefund>>) {
        retrofit.setApi(Net.create(LanmaApiService::class.java).getRefundDetail(refundId))
        retrofit.onSuccess {
            viewModel.orderRefundDetailLV.value = Pair(true, it.data)
        }
        // The message and error code are dropped, so a failure is published only as false with a
        // null refund.
        retrofit.onFail { msg, errorCode ->
            viewModel.orderRefundDetailLV.value = Pair(false, null)
        }
    }
}
