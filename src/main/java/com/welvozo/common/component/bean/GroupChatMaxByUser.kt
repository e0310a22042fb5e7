/*
 * Immutable pair of number and vipGrade, both stored as strings.
 */
package com.welvozo.common.component.bean

data class GroupChatMaxByUser(
    val number: String,
    val vipGrade: String
)
