/*
 * Sets up the add-goods-to-shop call for one good id. The success and failure callbacks both
 * report to distributionGoodLV as a Boolean paired with that id.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class DistributionGoodRequest(private val goodId: Long, private val viewModel: StoreViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(Net.create(LanmaApiService::class.java).addGoodsToShop(goodId))
        // The response body is typed Any and neither callback reads it; only success or failure is
        // reported.
        retrofit.onSuccess(DistributionGoodSuccess(viewModel, goodId))

        retrofit.onFail(DistributionGoodFailure(viewModel, goodId))
    }
}
