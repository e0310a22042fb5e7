/*
 * Holds one cart group's seller identity and amount totals. Every property is nullable and
 * defaults to null.
 */
package com.welvozo.lanma.bean

data class OrderCartRenderGroupVo(
    val goodsAmount: String? = null,
    val merchantName: String? = null,
    val postFeeAmount: String? = null,
    val sellerOpenUid: String? = null,
    val source: Int? = null,
    val supplierId: String? = null,
    val totalAmount: String? = null
)
