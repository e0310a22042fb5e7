/*
 * Holds one goods item's detail data: banner images, price range kept as strings, stock and sales
 * counts, and its GoodsSku entries with optional SkuProperty groups.
 */
package com.welvozo.lanma.bean

/**
 * Only freeShipping, skuProperties, videoPicUrl and videoUrl may be null, and only freeShipping
 * has a default.
 */
data class GoodDetail(
    val desc: String,
    // 运费
    val freeShipping: Int? = null,
    // sku信息
    val goodsSkuList: MutableList<GoodsSku>,
    val id: Long,
    // banner图
    val images: List<String>,
    // 是否是铺货商品。true是铺货，false不是
    val isDistributed: Boolean,
    // 是否是我的商品。true是
    val isMine: Boolean,
    // 商品主图
    val mainPicUrl: String,
    // 最大销售价格
    val maxSellPrice: String,
    // 最小销售价格
    val minSellPrice: String,
    val name: String,
    // 库存总和
    val quantity: Int,
    // 销量
    val salesVolume: Int,
    // 商品规格合集
    val skuProperties: List<SkuProperty>?,
    // 商品状态
    val status: Int,
    // 商品类型
    val type: Int,
    val videoPicUrl: String?,
    val localhost: String,
    val videoUrl: String?
)
