/*
 * Builds and sends the render request for a single item. The four required values always go into
 * the params map and the two optional IDs only when present. The outcome reaches renderGoodOrderLV
 * through the success and failure handlers.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.RenderGoodOrder
import com.welvozo.lanma.utils.LanmaApiService

internal class RenderOrderRequest(
    private val buyCount: Int,
    private val skuId: Long,
    private val spuId: Long,
    private val source: Int,
    private val userAddressId: Long?,
    private val distributionUserId: Long?,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<RenderGoodOrder>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<RenderGoodOrder>>) {
        val params = hashMapOf<String, Any>(
            "buyCount" to buyCount,
            "skuId" to skuId,
            "spuId" to spuId,
            "source" to source
        )
        // A null ID is left out of the map, not sent as null; inside apply, this is the non-null
        // Long.
        userAddressId?.apply { params["userAddressId"] = this}
        distributionUserId?.apply { params["distributionUserId"] = this}
        retrofit.api = Net.create(LanmaApiService::class.java).renderGoodOrder(params)
        retrofit.onSuccess(RenderOrderSuccessCallback(viewModel))
        retrofit.onFail(RenderOrderFailCallback(viewModel))
    }
}
