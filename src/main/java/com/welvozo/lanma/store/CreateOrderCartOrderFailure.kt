package com.welvozo.lanma.store

import kotlin.Pair

// 购物车创建订单失败回调
internal class CreateOrderCartOrderFailure(
    private val viewModel: StoreViewModel,
) : (String, Int) -> Unit by({ errorMsg: String, errorCode: Int ->
    viewModel.createOrderCartOrderLV.value = Pair(false, null)
})
