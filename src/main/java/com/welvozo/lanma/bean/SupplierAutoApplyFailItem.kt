package com.welvozo.lanma.bean

/**
 * 自动入驻失败的单项
 */
data class SupplierAutoApplyFailItem(
    val field: String? = null,
    val message: String? = null
)
