/*
 * Sets up a RetrofitDSL request for one refund. It assigns the API call built from refundId and
 * registers a success handler and a failure handler, both bound to the same StoreViewModel. The
 * failure path clears renderOrderRefundUpdLV to null.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.RenderOrderRefund
import com.welvozo.lanma.utils.LanmaApiService

class RenderOrderRefundUpdRequest(private val refundId: Long, private val viewModel: StoreViewModel) : (RetrofitDSL<BaseResult<RenderOrderRefund>>) -> Unit {
    override fun invoke(request: RetrofitDSL<BaseResult<RenderOrderRefund>>) {
        request.api = Net.create(LanmaApiService::class.java).getRenderOrderRefundUpd(refundId)
        request.onSuccess(RenderOrderRefundUpdSuccessCallback(viewModel))
        request.onFail(RenderOrderRefundUpdFail(viewModel))
    }
}
