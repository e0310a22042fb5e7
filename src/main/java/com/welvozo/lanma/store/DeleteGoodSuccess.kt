package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ShopGood
import kotlin.Pair

// 删除商品成功回调
internal class DeleteGoodSuccess(
    private val viewModel: StoreViewModel,
    private val item: ShopGood,
) : (BaseResult<Any>) -> Unit by({ _: BaseResult<Any> ->
    viewModel.deleteGoodLV.value = Pair(true, item)
})
