package com.welvozo.lanma.store

import kotlin.Pair

// 创建订单失败回调
internal class CreateOrderFailure(
    private val viewModel: StoreViewModel,
) : (String, Int) -> Unit by({ errorMsg: String, errorCode: Int ->
    viewModel.createOrderLV.value = Pair(false, null)
})
