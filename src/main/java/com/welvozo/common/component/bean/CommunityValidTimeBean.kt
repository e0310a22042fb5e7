/*
 * Holds a group's billing and validity period; billingType and expired default to zero, other
 * fields to null.
 */
package com.welvozo.common.component.bean

data class CommunityValidTimeBean(
    val billingType: Int = 0,
    val expired: Int = 0,
    val expireTime: String? = null,
    val groupId: String? = null,
    val renewPrice: Double? = null,
    val startTime: String? = null
)
