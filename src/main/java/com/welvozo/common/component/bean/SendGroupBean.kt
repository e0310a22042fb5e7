package com.welvozo.common.component.bean

/**
 * 群发list 实体类
 */
data class SendGroupBean(
    val createTime: Long,
    val id: String,
    val number: String?,
    val remark: String,
    val type: String
)
