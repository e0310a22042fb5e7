/*
 * One immutable entry holding non-null content, status and time strings.
 */
package com.welvozo.lanma.bean

data class ExpressItem(
    val content: String,
    val status: String,
    val time: String
)
