package com.welvozo.lanma.bean

import java.io.Serializable

//下单参数
data class OrderParam(
    val sku: GoodsSku,
    val num: Int,
    val address: Address?,
    val goodName: String,
    val goodPic: String,
    val goodId: Long,
    val distributionUserId: Long?
) : Serializable
