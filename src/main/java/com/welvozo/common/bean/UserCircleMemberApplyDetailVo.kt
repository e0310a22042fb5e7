/*
 * Circle membership application detail; every field is nullable and defaults to null, except
 * inviteFree, which defaults to false.
 */
package com.welvozo.common.bean

import java.math.BigDecimal

data class UserCircleMemberApplyDetailVo(
    val circleId: String? = null,
    val circleName: String? = null,
    val followPrice: BigDecimal? = null,
    val introduce: String? = null,
    val inviteFree: Boolean? = false,
    val payPrice: BigDecimal? = null,
    val status: Int? = null
)
