/*
 * Read-only record of an upgrade entry, with no nullable fields.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

/**
 * Implementing Serializable lets instances be written and read through Java object serialization.
 */
data class UpgralInfo(
    val content: String,
    val createTime: String,
    val delFlag: String,
    val downloadAddress: String,
    val forcedUpgrade: Int,
    val id: Long,
    val platform: Int,
    val version: String //版本号
): Serializable
