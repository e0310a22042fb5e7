package com.welvozo.common.component.bean

/**
 * 支付方式
 */
data class PayType(
    val iconResId: Int,
    val name: String,
    val type: Int,
    val tip: String = "",
    val isHide: Boolean = false
)
