/*
 * Carries one user's profile as immutable values: identity, avatar, signature, experience toward
 * the next level and VIP status, with gender and VIP level held as integers.
 */
package com.welvozo.common.component.bean

data class NewFriendBean(
    val accountId: String,
    val addGroupCardLevel: String,
    val experience: String,
    val gender: Int,
    val headImage: String,
    val id: String,
    val mobile: String,
    val nextLevelExperience: String,
    val nickName: String,
    val personalSignature: String,
    val vipEndTime: String,
    val vipFlag: String,
    val vipLevel: Int
)
