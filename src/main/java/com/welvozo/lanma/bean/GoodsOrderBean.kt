/*
 * Pairs an order number with an id that may be null.
 */
package com.welvozo.lanma.bean

data class GoodsOrderBean(
    val id: String?,
    val orderNo: String
)
