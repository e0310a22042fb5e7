package com.welvozo.lanma.bean

/**
 * Prices, points and sales stay strings; the six trailing fields default to null and may be
 * omitted.
 */
data class Good(
    val id: Long,
    val mainPicUrl: String,  //封面
    val maxSellPrice: String,  //最高金额
    val minSellPrice: String,  //最低金额
    val name: String,   //商品名字
    val quantity: Int,  //剩余数量
    val salesVolume: String,   //已售
    val maxPoint: String,  //最高积分
    val minPoint: String,  //最低积分
    val integral: String,   //消耗积分
    val merchantName: String? = null,   //商户名
    val deliveryCity: String? = null,
    val freeShipping: Int? = null,   //包邮方式
    val source: Int? = null,        //商品来源
    val supplierId: String? = null,
    val sellerOpenUid: String? = null,

    )
