package com.welvozo.common.component.bean

/**
 * des：创建群所需零钱价格
 */
data class GroupCreatePriceBean(val groupCreatePrice: Double?)
