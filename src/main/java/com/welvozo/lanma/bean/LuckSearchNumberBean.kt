/*
 * Pairs a searched number with its LuckNumberBean, an optional target user id and a type.
 */
package com.welvozo.lanma.bean

data class LuckSearchNumberBean(
    val number: String,
    val sysLuckNumber: LuckNumberBean,
    val targetUserId: String?,
    val type: String
)
