/*
 * Sets up the distribution order detail call for one order id. On success the callback posts the
 * response data, and on failure it posts null, both to distributionOrderDetailLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.DistributionOrderDetail
import com.welvozo.lanma.utils.LanmaApiService

internal class DistributionOrderDetailRequest(private val orderId: Long, private val viewModel: StoreViewModel) :
    (RetrofitDSL<BaseResult<DistributionOrderDetail>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<DistributionOrderDetail>>) {
        // The order id is used only to build the API call; neither callback carries it, so posted
        // results are not tagged by order.
        retrofit.setApi(Net.create(LanmaApiService::class.java).getDistributionOrderDetail(orderId))
        retrofit.onSuccess(DistributionOrderDetailSuccess(viewModel))

        retrofit.onFail(DistributionOrderDetailFailure(viewModel))
    }
}
