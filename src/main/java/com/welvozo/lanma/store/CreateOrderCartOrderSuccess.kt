/*
 * Posts the cart order number from a successful call, reading it from data first and falling back
 * to rows.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import kotlin.Pair

// 购物车创建订单成功回调
internal class CreateOrderCartOrderSuccess(
    private val viewModel: StoreViewModel,
) : (BaseResult<Any>) -> Unit by({ dsl: BaseResult<Any> ->
    val cartOrderNo = viewModel.cartOrderNoFrom(dsl.data) ?: viewModel.cartOrderNoFrom(dsl.rows)
    /**
     * A null or empty number reports false even though the call itself succeeded.
     */
    viewModel.createOrderCartOrderLV.value = Pair(!cartOrderNo.isNullOrEmpty(), cartOrderNo)
})
