/*
 * Immutable holder of extra user fields; every property is nullable, so callers must handle any of
 * them being missing.
 */
package com.welvozo.lanma.bean

data class UserExtraBean(
    val id: String?,
    val logoutTime: String?,
    val deepDark: Int?,
    val pid: String?,
    val workStatus: Int?,
    val allotWeight: Int?,
    val circleReminder: List<String>?,
    val groupReminder: List<String>?,
    val isRealName: Int?,
    val realName: String?,
    val idCard: String?
)
