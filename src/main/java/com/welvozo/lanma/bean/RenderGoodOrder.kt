/*
 * Immutable value holder for one goods order: quantity, an optional delivery address, three
 * category levels, SPU and SKU identity, and money amounts kept as strings.
 */
package com.welvozo.lanma.bean

/**
 * Only deliveryAddress may be null; generated equals and copy cover all twenty properties.
 */
data class RenderGoodOrder(
    val buyCount: Int,
    val deliveryAddress: Address?,
    val firstCategoryId: Long,
    val firstCategoryName: String,
    val goodsAmount: String,
    val goodsType: Int,
    val isCanSell: Boolean,
    val message: String,
    val postFee: String,
    val secondCategoryId: Long,
    val secondCategoryName: String,
    val sellPrice: String,
    val skuId: Long,
    val skuName: String,
    val skuPicUrl: String,
    val spuId: Long,
    val spuName: String,
    val thirdCategoryId: Int,
    val thirdCategoryName: String,
    val totalAmount: String
)
