/*
 * Holds one dictionary entry with label, value, sort order and status, plus a mutable nullable
 * answer that can be set after construction.
 */
package com.welvozo.lanma.bean

data class SecurityProblemBean(
    val createTime: String,
    val cssClass: String?,
    val dictCode: Int,
    val dictLabel: String,
    val dictSort: Int,
    val dictType: String,
    val dictValue: String,
    val isDefault: String,
    val listClass: String,
    val remark: String?,
    val status: String,
   var answer: String?
)
