/*
 * On a failed goods-list request, posts a StoreGoodsResult to storeGoodsLV with success false and
 * null data. The cursor and every filter from the request are copied into the result so an
 * observer can tell which query failed.
 */
package com.welvozo.lanma.store

internal class StoreGoodsFailHandler(
    private val requestCursor: String?,
    private val categoryId: Long?,
    private val viewModel: StoreViewModel,
    private val requestName: String?,
    private val source: Int?,
    private val requestSupplierId: String?,
    private val requestSellerOpenUid: String?,
    private val freeShipping: Int?,
    private val requestDeliveryCity: String?,
    private val sortType: Int?,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // pageSize is not part of StoreGoodsResult, so this handler does not hold it.
        viewModel.storeGoodsLV.value = StoreViewModel.StoreGoodsResult(
            success = false,
            requestCursor = requestCursor,
            data = null,
            categoryId = categoryId,
            name = requestName,
            source = source,
            supplierId = requestSupplierId,
            sellerOpenUid = requestSellerOpenUid,
            freeShipping = freeShipping,
            deliveryCity = requestDeliveryCity,
            sortType = sortType,
        )
    }
}
