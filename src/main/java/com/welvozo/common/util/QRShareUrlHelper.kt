/*
 * Joins a query onto a base URL that may be blank, picking the separator from what the base
 * already contains.
 */
package com.welvozo.common.util

object QRShareUrlHelper {
    fun appendParams(baseUrl: String?, query: String): String {
        val normalizedBase = baseUrl?.trim().orEmpty()
        if (normalizedBase.isEmpty()) {
            return query
        }
        // For example, "p?a=1" plus "b=2" gives "p?a=1&b=2".
        return if (normalizedBase.endsWith("?") || normalizedBase.endsWith("&")) {
            normalizedBase + query
        } else if (normalizedBase.contains("?")) {
            "$normalizedBase&$query"
        } else {
            "$normalizedBase?$query"
        }
    }
}
