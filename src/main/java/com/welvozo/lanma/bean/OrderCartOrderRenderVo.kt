/*
 * Holds a cart's checkout render data: delivery address, item groups, items, message and amounts
 * kept as strings.
 */
package com.welvozo.lanma.bean

/**
 * Every field is nullable and defaults to null.
 */
data class OrderCartOrderRenderVo(
    val deliveryAddress: CartDeliveryAddress? = null,
    val goodsAmount: String? = null,
    val groups: List<OrderCartRenderGroupVo>? = null,
    val isCanSell: Boolean? = null,
    val items: List<OrderCartRenderItemVo>? = null,
    val message: String? = null,
    val postFeeAmount: String? = null,
    val totalAmount: String? = null,
)
