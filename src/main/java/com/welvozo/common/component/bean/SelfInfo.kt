package com.welvozo.common.component.bean

/**
 * 自己信息
 */
data class SelfInfo(
    val Role: String
)
