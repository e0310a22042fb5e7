/*
 * Holds one circle's posting prices, feature switches, membership flags and a user's profile and
 * VIP fields as a serializable value. Every property has a default, so callers can build it from
 * partial data, and its one method picks which name to display.
 */
package com.welvozo.common.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * Unset strings default to empty, the two statuses to -1 and cityConcernType to 1. isAdmin is the
 * only var, so it alone can change after construction.
 */
data class PostCoin(
    val circleImagePostingPrice: Int = 0,
    val circlePostingPrice: String = "",
    val circleVideoPostingPrice: Int = 0,
    val adminVoList: List<AdminVo> = listOf(),
    val articleEnabled: Boolean = false,
    val circleEnabled: Boolean = false,
    val createTime: String = "",
    val headImg: String = "",
    val id: String = "",
    val introduce: String = "",
    val inviteConfirmEnabled: Boolean = false,
    /**
     * 是否是管理员
     */
    var isAdmin: Boolean = false,
    val isOwner: Boolean = false,
    val isRelease: Boolean = false,
    /**
     * 圈子是否被拉黑
     */
    val isBlack: Boolean = false,
    val isVerify: Boolean = false,
    val deepDark: Int = 0,
    val name: String = "",
    val releaseTime: String = "",
    val status: Int = -1,
    val userStatus: Int = -1,
    val userId: Long = 0L,
    val userVipLevel: Int = 0,
    val accountId: String = "",
    val experience: String = "",
    val headImage: String = "",
    val nickName: String = "",
    val isEdit: Boolean = false,
    val vipEndTime: String = "",
    val vipLevel: Int = 0,
    val type: Int = 0,
    val cityConcernType: Int = 1,
    val deepUserName: String? = null,
    val remarks: String? = null,
    val tagNames: MutableList<String>? = null,
    val followPrice: BigDecimal? = null,// 圈子加入金币
) : Serializable {
    /**
     * 展示的圈子名字
     */
    fun showCircleNameName(): String {
        // Remarks win whenever they contain a non-whitespace character; null, empty or spaces-only
        // remarks fall back to name, e.g. remarks "  " with name "Hiking" gives "Hiking".
        return if (remarks.isNullOrBlank()) name else remarks
    }
}
