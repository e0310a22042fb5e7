package com.welvozo.lanma.store

import com.welvozo.lanma.bean.ShopGood
import kotlin.Pair

// 删除商品失败回调
internal class DeleteGoodFailure(
    private val viewModel: StoreViewModel,
    private val item: ShopGood,
) : (String, Int) -> Unit by({ errorMsg: String, errorCode: Int ->
    viewModel.deleteGoodLV.value = Pair(false, item)
})
