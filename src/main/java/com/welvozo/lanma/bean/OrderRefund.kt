package com.welvozo.lanma.bean

// 退款/售后响应数据类
data class OrderRefund(
    val createTime: String,
    val expressCompanyCode: String,
    val expressCompanyName: String,
    val expressImages: List<String>,
    val id: Long,
    val orderId: Long,
    val postId: String,
    val refundAmount: String,
    val refundDeliveryAddress: Address?,
    val refundImages: List<String>,
    val refundReason: String,
    val refundReasonText: String? = null,
    val refundRemark: String,
    val refundStatus: Int,
    val refundType: Int,
    val rejectReason: String,
    val updateTime: String
)
