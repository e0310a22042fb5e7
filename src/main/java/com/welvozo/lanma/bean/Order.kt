/*
 * Holds one order record, with all money amounts kept as strings; only orderStatus and the two
 * nullable refund-request fields are var, so these can change after the object is built.
 */
package com.welvozo.lanma.bean

data class Order(
    val actualPayAmount: String,
    val buyCount: Int,
    val createTime: String,
    val goodsAmount: String,
    val hasOverRefundTime: Boolean,
    val id: Long,
    val orderNo: String,
    var orderStatus: Int,
    val postFeeAmount: String,
    var refundRequestId: Long?,
    var refundRequestStatus: Int?,
    val sellPrice: String,
    val skuName: String,
    val skuPicUrl: String,
    val spuName: String,
    val totalAmount: String
)
