/*
 * Handles a successful store-goods response by publishing a StoreGoodsResult to the view model
 * that pairs the returned data with each filter the request was made with.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.RecommendGoodsData

class StoreGoodsSuccess(
    private val requestCursor: String?,
    private val categoryId: Long?,
    private val viewModel: StoreViewModel,
    private val requestName: String?,
    private val source: Int?,
    private val requestSupplierId: String?,
    private val requestSellerOpenUid: String?,
    private val freeShipping: Int?,
    private val requestDeliveryCity: String?,
    private val sortType: Int?
) : (BaseResult<RecommendGoodsData>) -> Unit {

    override fun invoke(result: BaseResult<RecommendGoodsData>) {
        // The flag is always true here, and the cursor and filters are copied unchanged, nulls
        // included, so the observer can tell which query this page answers.
        viewModel.storeGoodsLV.value = StoreViewModel.StoreGoodsResult(
            true,
            requestCursor = requestCursor,
            data = result.data,
            categoryId = categoryId,
            name = requestName,
            source = source,
            supplierId = requestSupplierId,
            sellerOpenUid = requestSellerOpenUid,
            freeShipping = freeShipping,
            deliveryCity = requestDeliveryCity,
            sortType = sortType
        )
    }
}
