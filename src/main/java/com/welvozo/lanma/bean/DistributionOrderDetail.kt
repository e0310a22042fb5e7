/*
 * Holds one order's details as an immutable value, nesting the delivery address and latest express
 * entry.
 */
package com.welvozo.lanma.bean

/**
 * Amounts are Strings except postFeeAmount, a nullable Double; status codes stay raw Ints, and
 * only expressLatest and postFeeAmount may be null.
 */
data class DistributionOrderDetail(
    val actualPayAmount: String,
    val buyCount: Int,
    val closeBy: Int,
    val closeReason: String,
    val createTime: String,
    val deliveryAddress: Address,
    val deliveryTime: String,
    val expressLatest: ExpressLatest?,
    val finishTime: String,
    val goodsAmount: String,
    val hasOverRefundTime: Boolean, //超过退款时间标识
    val id: Long,
    val orderNo: String,
    val orderStatus: Int,
    val payTime: String,
    val paymentType: Int,
    val postFeeAmount: Double?,
    val refundRequestId: Long,
    val refundRequestStatus: Int,
    val sellPrice: String,
    val skuId: Long,
    val skuName: String,
    val skuPicUrl: String,
    val spuId: Long,
    val spuName: String,
    val totalAmount: String,
    val pointsAmount: String,
)
