/*
 * Immutable record pairing company, post id and order id with a list of ExpressItem entries.
 */
package com.welvozo.lanma.bean

data class ExpressDetail(
    val companyCode: String,
    val companyName: String,
    val createTime: String,
    val `data`: List<ExpressItem>,
    val id: Long,
    val isCheck: Boolean,
    val orderId: Long,
    val postId: String,
    val updateTime: String
)
