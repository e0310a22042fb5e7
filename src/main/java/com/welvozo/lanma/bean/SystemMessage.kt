/*
 * Record of one system message; only content can be reassigned after construction.
 */
package com.welvozo.lanma.bean

/**
 * coverUrl is the only field that may be null.
 */
data class SystemMessage(
    var content: String,
    val coverUrl: String?,
    val id: String,
    val msgId: String,
    val msgType: String,
    val readFlag: String,
    val sendTime: String,
    val senderId: String,
    val targetId: String,
    val title: String
)
