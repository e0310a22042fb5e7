/*
 * Immutable record of one business apply entry; data class equality and copy cover all nine
 * fields.
 */
package com.welvozo.lanma.bean

data class BuinessApplyBean(
    val createTime: String,
    val id: String,
    val inviterUserId: String,
    val status: Int,
    val userCommentName: String,
    val userId: String,
    val headImage: String,
    val accountId: String,
    val userNickName: String
)
