/*
 * Builds the body for a single-SKU order and registers handlers that post to createOrderLV: true
 * with the returned order, or false with null.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.GoodsOrderBean
import com.welvozo.lanma.utils.LanmaApiService

// 创建订单
internal class CreateOrderRequest(
    private val buyCount: Int,
    private val skuId: Long,
    private val spuId: Long,
    private val userAddressId: Long,
    private val source: Int,
    private val distributionUserId: Long?,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<GoodsOrderBean>>) -> Unit by({ dsl: RetrofitDSL<BaseResult<GoodsOrderBean>> ->
    dsl.apply {
        // Five keys are always sent; for example buyCount 2, skuId 10, spuId 5, userAddressId 3
        // and source 1 fill the whole map.
        val params = hashMapOf<String, Any>(
            "buyCount" to buyCount,
            "skuId" to skuId,
            "spuId" to spuId,
            "userAddressId" to userAddressId,
            "source" to source
        ).apply {
            // A null distributionUserId is left out of the map rather than sent as null; a value
            // adds a sixth key.
            distributionUserId?.let {
                this["distributionUserId"] = it
            }
        }
        api = Net.create(LanmaApiService::class.java).createGoodsOrder(params)
        onSuccess(CreateOrderSuccess(viewModel))
        onFail(CreateOrderFailure(viewModel))
    }
})
