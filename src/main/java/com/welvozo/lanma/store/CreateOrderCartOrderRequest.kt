/*
 * Fills a request builder that creates an order from the cart, passing the caller's params map to
 * the API unchanged.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

// 购物车创建订单
internal class CreateOrderCartOrderRequest(
    private val params: HashMap<String, Any>,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit by({ dsl: RetrofitDSL<BaseResult<Any>> ->
    dsl.apply {
        api = Net.create(LanmaApiService::class.java).createCartOrder(params)
        onSuccess(CreateOrderCartOrderSuccess(viewModel))
        // Both handlers write createOrderCartOrderLV; on failure it gets false with a null order
        // number.
        onFail(CreateOrderCartOrderFailure(viewModel))
    }
})
