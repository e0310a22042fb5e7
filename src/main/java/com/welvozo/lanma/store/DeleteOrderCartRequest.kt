/*
 * Fills a request builder that removes cart items by their string ids in one call; success and
 * failure post true or false with the same id list to deleteOrderCartLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

// 删除购物车
internal class DeleteOrderCartRequest(
    private val ids: List<String>,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit by({ dsl: RetrofitDSL<BaseResult<Any>> ->
    dsl.apply {
        api = Net.create(LanmaApiService::class.java).deleteCartItems(ids)
        onSuccess(DeleteOrderCartSuccess(viewModel, ids))
        onFail(DeleteOrderCartFailure(viewModel, ids))
    }
})
