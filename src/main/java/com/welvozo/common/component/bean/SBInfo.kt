package com.welvozo.common.component.bean

/**
 * 数保服务
 */
data class SBInfo(
    val depositRelation: Boolean,
    val unfreezeCount: Int,
    val userMerchantDeposit: UserMerchantDeposit?
)
