/*
 * Plain data holder for a prohibited-word rule whose fields are all nullable; the three list
 * fields default to empty lists, not null, when omitted.
 */
package com.welvozo.common.util

data class ProhibitedWordRule(
    val sort: Int? = null,
    val hint: String? = null,
    val senderHint: String? = null,
    val words: List<String>? = emptyList(),
    val userType: Int? = null,
    val time: Int? = null,
    val ipWhitelist: List<String>? = emptyList(),
    val accountWhitelist: List<String>? = emptyList(),
    val groupShowTime: Int? = null,
    val day: Int? = null,
    val count: Int? = null
)
