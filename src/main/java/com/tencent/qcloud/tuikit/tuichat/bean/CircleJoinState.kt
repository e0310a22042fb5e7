/*
 * Plain holder of a circle's join terms. followPrice defaults to zero, while payPrice and status
 * default to null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.math.BigDecimal

data class CircleJoinState(
    val circleId: String? = null,
    val circleName: String? = null,
    val followPrice: BigDecimal? = BigDecimal.ZERO,
    val introduce: String? = null,
    val inviteFree: Boolean = false,
    val payPrice: BigDecimal? = null,
    val status: Int? = null
)
