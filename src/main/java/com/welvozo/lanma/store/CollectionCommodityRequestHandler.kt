/*
 * Sets up the collectCommodity call, which takes the good's id as a string. It attaches handlers
 * that post true or false to saveGoodLV, each paired with that id.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class CollectionCommodityRequestHandler(
    private val goodId: Long,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(Net.create(LanmaApiService::class.java).collectCommodity(goodId.toString()))
        retrofit.onSuccess(CollectionCommoditySuccessHandler(viewModel, goodId))
        retrofit.onFail(CollectionCommodityFailHandler(viewModel, goodId))
    }

}
