/*
 * Builds the paged search query for distribution goods from the constructor's options. The outcome
 * goes to distributionGoodsLV through callbacks that carry the page number and the category id.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.Good
import com.welvozo.lanma.utils.LanmaApiService

internal class DistributionGoodsRequest(
    private val pageNum: Int,
    private val pageSize: Int,
    private val priceOrder: Boolean,
    private val salesVolumeOrder: Boolean,
    private val categoryId: Long?,
    private val name: String?,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<PageDataResult<Good>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<PageDataResult<Good>>) {
        // Only pageNum and pageSize are always sent; each other key is added only when it holds a
        // value.
        val map = hashMapOf<String, Any>("pageNum" to pageNum, "pageSize" to pageSize)
        // Sort flags are sent only when true, so false leaves the key out instead of sending
        // false.
        if (priceOrder) {
            map["priceOrder"] = priceOrder
        }
        if (salesVolumeOrder) {
            map["salesVolumeOrder"] = salesVolumeOrder
        }
        if (categoryId != null) {
            map["categoryId"] = categoryId
        }
        // Null and empty names are both left out, but isNullOrEmpty does not trim, so a name of
        // only spaces is still sent.
        if (!name.isNullOrEmpty()) {
            map["name"] = name
        }
        retrofit.setApi(Net.create(LanmaApiService::class.java).searchDistributionGoods(map))
        retrofit.onSuccess(DistributionGoodsSuccess(pageNum, categoryId, viewModel))

        retrofit.onFail(DistributionGoodsFailure(pageNum, categoryId, viewModel))
    }
}
