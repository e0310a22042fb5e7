/*
 * Goods custom message tagged with a type string; desc is transient, so field-based serializers
 * skip it.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

class GoodMessage (
    val goodId: Long,
    val goodsName: String,
    val money: String,
    val userId: String,
    val img: String,
    @Transient val desc: String? = null
)  : BaseCustomeMessage("bussiness_goods")
