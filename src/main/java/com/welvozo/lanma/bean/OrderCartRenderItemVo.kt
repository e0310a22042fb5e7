/*
 * Holds one cart line's product, price and seller data. Amounts are kept as strings, and every
 * property defaults to null, so any subset can be supplied.
 */
package com.welvozo.lanma.bean

data class OrderCartRenderItemVo(
    val buyCount: Int? = null,
    val cartId: String? = null,
    val distributionUserId: String? = null,
    val goodsAmount: String? = null,
    val integral: String? = null,
    val isCanSell: Boolean? = null,
    val merchantName: String? = null,
    val message: String? = null,
    val originPrice: String? = null,
    val postFeeAmount: String? = null,
    val quantity: Int? = null,
    val sellerOpenUid: String? = null,
    val sellPrice: String? = null,
    val skuId: String? = null,
    val skuName: String? = null,
    val skuPicUrl: String? = null,
    val source: Int? = null,
    val spuId: String? = null,
    val spuName: String? = null,
    val supplierId: String? = null
)
