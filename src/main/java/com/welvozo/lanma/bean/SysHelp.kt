/*
 * Read-only record of one help entry, with no nullable fields.
 */
package com.welvozo.lanma.bean

data class SysHelp(
    val content: String,
    val createTime: String,
    val id: Long,
    val image: String,
    val labelName: String,
    val remark: String,
    val sort: Int,
    val title: String
)
