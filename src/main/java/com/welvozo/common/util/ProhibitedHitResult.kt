package com.welvozo.common.util

/**
 * 违禁词命中结果
 *
 * @param matchedWord 命中的词
 * @param hint 提示语
 * @param senderHint 对发送者的提示语
 * @param showHint 是否显示提示
 * @param showDurationSeconds 提示显示时长（秒）
 */
data class ProhibitedHitResult(
    val matchedWord: String,
    val hint: String,
    val senderHint: String,
    val showHint: Boolean,
    val showDurationSeconds: Long
)
