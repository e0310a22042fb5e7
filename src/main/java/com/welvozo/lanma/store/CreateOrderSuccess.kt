package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.GoodsOrderBean
import kotlin.Pair

// 创建订单成功回调
internal class CreateOrderSuccess(
    private val viewModel: StoreViewModel,
) : (BaseResult<GoodsOrderBean>) -> Unit by({ dsl: BaseResult<GoodsOrderBean> ->
    viewModel.createOrderLV.value = Pair(first = true, dsl.data)
})
