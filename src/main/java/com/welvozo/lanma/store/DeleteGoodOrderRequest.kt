/*
 * Fills a request builder that deletes one order by id; success posts true and failure posts
 * false, each paired with that id.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

// 删除订单
internal class DeleteGoodOrderRequest(
    private val id: Long,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit by({ dsl: RetrofitDSL<BaseResult<Any>> ->
    dsl.apply {
        api = Net.create(LanmaApiService::class.java).deleteOrder(id)
        onSuccess(DeleteGoodOrderSuccess(viewModel, id))
        onFail(DeleteGoodOrderFailure(viewModel, id))
    }
})
