/*
 * Sets up the request that renders an order from cart items. The API call is built from params,
 * and both handlers receive the cart ID list, so renderOrderCartOrderLV reports each outcome
 * together with the carts it belongs to.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.OrderCartOrderRenderVo
import com.welvozo.lanma.utils.LanmaApiService

internal class RenderOrderCartOrderRequest(
    private val params: HashMap<String, Any>,
    private val viewModel: StoreViewModel,
    private val cartIds: List<String>
) : (RetrofitDSL<BaseResult<MutableList<OrderCartOrderRenderVo>>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<MutableList<OrderCartOrderRenderVo>>>) {
        retrofit.api = Net.create(LanmaApiService::class.java).renderCartOrder(params)
        retrofit.onSuccess(RenderOrderCartOrderSuccessCallback(viewModel, cartIds))
        retrofit.onFail(RenderOrderCartOrderFailCallback(viewModel, cartIds))
    }
}
