/*
 * Serializable data for a recommended circle, with a display-name helper; only id and isFollow can
 * change after creation.
 */
package com.welvozo.lanma.bean

import java.io.Serializable
import java.math.BigDecimal

data class RecommendBuiness(
    val headImg: String,
    var id: String,
    val introduce: String,
    val name: String,
    val userCircleMemberId: String,
    var isFollow: Boolean=false,
    val status: String,
    val isBlack:Boolean,
    val userStatus: Int,
    val remarks: String? = null, // 用户自己定义的圈名，有则优先展示
    val followPrice: BigDecimal = BigDecimal.ZERO
):Serializable{
    /**
     * Null or blank remarks fall back to name, so remarks "  " shows name.
     */
    fun showCircleNameName(): String =
        if (!remarks.isNullOrBlank()) remarks else name
}
