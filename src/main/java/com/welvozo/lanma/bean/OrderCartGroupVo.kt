/*
 * Groups a merchant's cart items with seller and supplier identifiers; every field is nullable,
 * defaulting to null.
 */
package com.welvozo.lanma.bean

data class OrderCartGroupVo(
    val items: List<OrderCartListVo>? = null,
    val merchantName: String? = null,
    val selected: Int? = null,
    val sellerOpenUid: String? = null,
    val source: Int? = null,
    val supplierId: String? = null
)
