/*
 * Builds the collect-commodity call for one item id. Its outcome goes to CollectCommoditySuccess
 * and CollectCommodityFail, which both receive the view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 商品收藏
 */
class CollectCommodityRequest(
    private val id: String,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        dsl.api = Net.create(LanmaApiService::class.java).collectCommodity(id)
        dsl.onSuccess(CollectCommoditySuccess(viewModel))
        dsl.onFail(CollectCommodityFail(viewModel))
    }
}
