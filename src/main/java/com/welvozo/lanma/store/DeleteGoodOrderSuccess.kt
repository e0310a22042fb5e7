package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import kotlin.Pair

// 删除订单成功回调
internal class DeleteGoodOrderSuccess(
    private val viewModel: StoreViewModel,
    private val id: Long
) : (BaseResult<Any>) -> Unit by({ _: BaseResult<Any> ->
    viewModel.deleteGoodOrderLV.value = Pair(true, id)
})
