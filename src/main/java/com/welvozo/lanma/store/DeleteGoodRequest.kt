/*
 * Fills a request builder that deletes one shop good, sending only item.id to the API while both
 * handlers post the whole item with true or false.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.utils.LanmaApiService

// 删除商品
internal class DeleteGoodRequest(
    private val item: ShopGood,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit by({ dsl: RetrofitDSL<BaseResult<Any>> ->
    dsl.apply {
        api = Net.create(LanmaApiService::class.java).deleteShopGoods(item.id)
        onSuccess(DeleteGoodSuccess(viewModel, item))
        onFail(DeleteGoodFailure(viewModel, item))
    }
})
