package com.welvozo.common.util

/**
 * 违禁词数据（单聊与群聊规则）
 */
data class ProhibitedWordData(
    val singleChat: List<ProhibitedWordRule>? = emptyList(),
    val groupChat: List<ProhibitedWordRule>? = emptyList()
)
