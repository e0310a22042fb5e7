/*
 * Refund options: maximum fee as text, selectable reasons, and a supported-type code.
 */
package com.welvozo.lanma.bean

data class RenderOrderRefund(
    val maxRefundFee:String,
    val reasonItemList: List<ReasonItem>,
    val supportedType:Int,
)
