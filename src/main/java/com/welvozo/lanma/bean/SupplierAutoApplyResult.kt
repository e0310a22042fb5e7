package com.welvozo.lanma.bean

/**
 * 自动入驻结果
 */
data class SupplierAutoApplyResult(
    val status: Int = 0,
    val failedItems: List<SupplierAutoApplyFailItem>? = null,
    val failReason: String? = null
)
