/*
 * Builds a paged mall-goods query from optional filters and a cursor, then attaches the success
 * and failure handlers. The same nine request values, the cursor and eight filters, go to both
 * handlers along with the view model. pageSize is sent only to the API, so no result can report
 * it.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.RecommendGoodsData
import com.welvozo.lanma.utils.LanmaApiService

internal class StoreGoodsRequestBlock(
    private val categoryId: Long?,
    private val requestName: String?,
    private val source: Int?,
    private val requestSupplierId: String?,
    private val requestSellerOpenUid: String?,
    private val freeShipping: Int?,
    private val requestDeliveryCity: String?,
    private val sortType: Int?,
    private val requestCursor: String?,
    private val pageSize: Int,
    private val viewModel: StoreViewModel,
) : (RetrofitDSL<BaseResult<RecommendGoodsData>>) -> Unit {
    override fun invoke(rd: RetrofitDSL<BaseResult<RecommendGoodsData>>) {
        // Every filter is nullable and is handed to listMallGoods as it is; requestCursor and
        // pageSize choose which slice of the listing comes back.
        rd.api = Net.create(LanmaApiService::class.java)
            .listMallGoods(
                categoryId = categoryId,
                name = requestName,
                source = source,
                supplierId = requestSupplierId,
                sellerOpenUid = requestSellerOpenUid,
                freeShipping = freeShipping,
                deliveryCity = requestDeliveryCity,
                sortType = sortType,
                cursor = requestCursor,
                pageSize = pageSize,
            )
        // The handler gets the request values rather than anything read from the response, so an
        // observer can compare a result with the query that produced it.
        rd.onSuccess(
            StoreGoodsSuccess(
                requestCursor = requestCursor,
                categoryId = categoryId,
                viewModel = viewModel,
                requestName = requestName,
                source = source,
                requestSupplierId = requestSupplierId,
                requestSellerOpenUid = requestSellerOpenUid,
                freeShipping = freeShipping,
                requestDeliveryCity = requestDeliveryCity,
                sortType = sortType
            )
        )
        // These arguments match the success handler one for one. A filter added to the query also
        // has to be added to both handlers and to StoreGoodsResult for results to keep matching
        // their queries.
        rd.onFail(
            StoreGoodsFailHandler(
                requestCursor = requestCursor,
                categoryId = categoryId,
                viewModel = viewModel,
                requestName = requestName,
                source = source,
                requestSupplierId = requestSupplierId,
                requestSellerOpenUid = requestSellerOpenUid,
                freeShipping = freeShipping,
                requestDeliveryCity = requestDeliveryCity,
                sortType = sortType
            )
        )
    }
}
