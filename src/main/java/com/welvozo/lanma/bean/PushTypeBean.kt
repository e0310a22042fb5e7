/*
 * Pairs a push message type code with an optional group id.
 */
package com.welvozo.lanma.bean

data class PushTypeBean (
    val msgType: Int,
    val groupId: String?,
)
