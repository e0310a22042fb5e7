/*
 * Holder pairing a nullable code, message and error/success flags with optional
 * ProhibitedWordData.
 */
package com.welvozo.common.util

data class ProhibitedWordPayload(
    val code: Int? = null,
    val msg: String? = null,
    val data: ProhibitedWordData? = null,
    val error: Boolean? = null,
    val success: Boolean? = null
)
