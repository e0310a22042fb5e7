package com.welvozo.lanma.store

import kotlin.Pair

// 确认收货失败回调
internal class ConfirmReciverFailure(
    private val viewModel: StoreViewModel,
    private val orderId: Long,
) : (String, Int) -> Unit by({ errorMsg: String, errorCode: Int ->
    viewModel.confirmRevicerLV.value = Pair(false, orderId)
})
