package com.welvozo.lanma.store

import kotlin.Pair

// 删除订单失败回调
internal class DeleteGoodOrderFailure(
    private val viewModel: StoreViewModel,
    private val id: Long
) : (String, Int) -> Unit by({ errorMsg: String, errorCode: Int ->
    viewModel.deleteGoodOrderLV.value = Pair(false, id)
})
