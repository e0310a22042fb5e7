/*
 * Carries one remaining count, which is zero when no value is supplied.
 */
package com.welvozo.lanma.bean

data class AdRewardCount(
    val remainingCount: Int=0
)
