package com.welvozo.lanma.bean

import java.io.Serializable

/**
 * Implements Serializable, so any added field type must also be serializable. Prices are strings
 * and must be parsed before arithmetic.
 */
data class GoodsSku(
    // 铺货商品的商品规格id
    val distributionSkuId: Long?,
    // 铺货商品的商品id
    val distributionSpuId: String?,
    // 商品规格id
    val id: Long,
    // 原价
    val originPrice: String,
    // 库存
    val quantity: Int,
    // 库存预警
    val quantityWarning: Int,
    // 卖价
    val sellPrice: String,
    // 规格主图
    val skuPicUrl: String,
    // sku显示
    val skuPvs: String,
    // 商品id
    val spuId: Long,
    // 重量
    val weight: Int?,
    val skuName:String,
    val integral:String
):Serializable
