package com.welvozo.lanma.bean

/**
 * 购物车列表项。
 */
data class OrderCartListVo(
    /** 购买数量 */
    var buyCount: Int? = null,
    /** 分销用户 ID */
    val distributionUserId: String? = null,
    /** 购物车项 ID */
    val id: String? = null,
    /** 商品积分 */
    val integral: String? = null,
    val isCanSell: Boolean? = null,
    /** 商家名称 */
    val merchantName: String? = null,
    /** 留言 */
    val message: String? = null,
    /** 原价 */
    val originPrice: String? = null,
    /** 数量 */
    val quantity: Int? = null,
    /** 选中状态 */
    val selected: Int? = null,
    /** 卖家 openUid */
    val sellerOpenUid: String? = null,
    /** 售价 */
    val sellPrice: String? = null,
    /** 商品 SKU ID */
    val skuId: String? = null,
    /** 商品 SKU 名称 */
    val skuName: String? = null,
    /** 商品 SKU 图片 */
    val skuPicUrl: String? = null,
    /** SKU 状态 */
    val skuStatus: Int? = null,
    /** 来源 */
    val source: Int? = null,
    /** 商品 SPU ID */
    val spuId: String? = null,
    /** 商品 SPU 名称 */
    val spuName: String? = null,
    /** 状态 */
    val status: Int? = null,
    /** 供应商 ID */
    val supplierId: String? = null
)
