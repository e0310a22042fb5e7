/*
 * Immutable record of one order, with its money amounts held as strings beside integer status
 * codes and refund request identifiers.
 */
package com.welvozo.lanma.bean

data class DistributionOrder(
    val actualPayAmount: String,
    val buyCount: Int,
    val createTime: String,
    val goodsAmount: String,
    val id: Long,
    val orderNo: String,
    val orderStatus: Int,
    val pointsAmount: String,
    val refundRequestId: Long,
    val refundRequestStatus: Int,
    val sellPrice: String,
    val skuName: String,
    val skuPicUrl: String,
    val spuName: String,
    val totalAmount: String
)
