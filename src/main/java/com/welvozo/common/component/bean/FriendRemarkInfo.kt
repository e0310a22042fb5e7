/*
 * Immutable record linking userId to targetUserId; only addSource and groupNameList may be null,
 * and every other field needs a value.
 */
package com.welvozo.common.component.bean

data class FriendRemarkInfo(
    val addSource: String?,
    val addWording: String,
    val files: String,
    val filesList: List<String>,
    val groupName: String,
    val groupNameList: List<String>?,
    val mobile: String,
    val remark: String,
    val targetUserId: String,
    val userId: String,
    val grade: Int
)
