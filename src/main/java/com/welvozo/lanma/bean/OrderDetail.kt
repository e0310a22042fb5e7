/*
 * Holds one order's details as an immutable data class, with amounts and times kept as strings,
 * nested Address and ExpressLatest values, and nullable fields for values that may be absent.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

/**
 * Writing an instance through Java serialization fails unless Address and a non-null ExpressLatest
 * are serializable too. Constructor calls that omit afterSaleCustomerServiceEnabled get false.
 */
data class OrderDetail(
    val actualPayAmount: String,
    val buyCount: Int,
    val closeBy: Int,
    val closeReason: String,
    val createTime: String,
    val deliveryAddress: Address,
    val deliveryTime: String?,
    val expressLatest: ExpressLatest?,
    val finishTime: String?,
    val goodsAmount: String,
    val afterSaleCustomerServiceEnabled: Boolean = false,
    val hasOverRefundTime: Boolean,
    val id: Long,
    val orderNo: String,
    val orderStatus: Int,
    val payTime: String?,
    val paymentType: Int,
    val postFeeAmount: Double?,
    val refundRequestId: Long?,
    val refundRequestStatus: Int?,
    val sellPrice: String,
    val skuId: Long,
    val skuName: String,
    val skuPicUrl: String,
    val spuId: Long,
    val spuName: String,
    val totalAmount: String,
    val waitPayOverTime: String,
    val currentTime: String
) : Serializable {

}
