/*
 * Masks inviteToken and payPassword values in log text, with case-insensitive key matching. It
 * runs three passes in order: escaped JSON, plain JSON, then key=value pairs. Keys and quotes are
 * kept.
 */
package com.welvozo.common.util

import kotlin.text.Regex

object SensitiveLogSanitizer {
    private const val REDACTED = "[REDACTED]"

    private val escapedJsonPattern = Regex("(?i)(\\\\\"(?:inviteToken|payPassword)\\\\\"\\s*:\\s*\\\\\")[^\"\\\\]*(\\\\\")")
    private val jsonPattern = Regex("(?i)(\"(?:inviteToken|payPassword)\"\\s*:\\s*\")[^\"]*(\")")
    /**
     * The value runs until &, whitespace, a comma or }, so "payPassword=abc&x=1" becomes
     * "payPassword=[REDACTED]&x=1".
     */
    private val assignmentPattern = Regex("(?i)((?:inviteToken|payPassword)\\s*=\\s*)[^&\\s,}]+")

    @JvmStatic
    fun redact(value: String?): String {
        // Null and empty input both return an empty string.
        if (value.isNullOrEmpty()) {
            return value.orEmpty()
        }

        var sanitized = escapedJsonPattern.replace(value) { match ->
            match.groupValues[1] + REDACTED + match.groupValues[2]
        }
        sanitized = jsonPattern.replace(sanitized) { match ->
            match.groupValues[1] + REDACTED + match.groupValues[2]
        }
        return assignmentPattern.replace(sanitized) { match ->
            match.groupValues[1] + REDACTED
        }
    }
}
