package com.welvozo.lanma.store

import kotlin.Pair

// 删除购物车失败回调
internal class DeleteOrderCartFailure(
    private val viewModel: StoreViewModel,
    private val ids: List<String>
) : (String, Int) -> Unit by({ errorMsg: String, errorCode: Int ->
    viewModel.deleteOrderCartLV.value = Pair(false, ids)
})
