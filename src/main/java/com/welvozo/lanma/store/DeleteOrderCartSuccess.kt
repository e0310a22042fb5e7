package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import kotlin.Pair

// 删除购物车成功回调
internal class DeleteOrderCartSuccess(
    private val viewModel: StoreViewModel,
    private val ids: List<String>
) : (BaseResult<Any>) -> Unit by({ _: BaseResult<Any> ->
    viewModel.deleteOrderCartLV.value = Pair(true, ids)
})
