/*
 * Immutable dictionary entry with label, value, sort order and status; remark accepts any non-null
 * type.
 */
package com.welvozo.common.component.bean

data class Dic(
    val createTime: String,
    val dictCode: Int,
    val dictLabel: String,
    val dictSort: Int,
    val dictType: String,
    val dictValue: String,
    val isDefault: String,
    val listClass: String,
    val remark: Any,
    val status: String
)
