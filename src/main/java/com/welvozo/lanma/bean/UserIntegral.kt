/*
 * Immutable data class for one points record; unlike UserExtraBean, none of its properties is
 * nullable.
 */
package com.welvozo.lanma.bean

data class UserIntegral(
    val checkTime: String,
    val checkerId: Long,
    val createTime: String,
    val id: Long,
    val pointsCount: Int,
    val remark: String,
    val status: Int,
    val userId: Long,
    val withdrawWay: Int
)
