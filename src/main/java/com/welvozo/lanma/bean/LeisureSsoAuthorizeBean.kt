/*
 * Wraps an optional launchUrl, which defaults to null when none is supplied.
 */
package com.welvozo.lanma.bean

data class LeisureSsoAuthorizeBean(
    val launchUrl: String? = null
)
