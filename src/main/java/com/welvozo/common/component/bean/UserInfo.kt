/*
 * Holds one user's account, balance, VIP, shop and friend-setting values as a data class whose
 * generated equals, hashCode and copy cover every constructor field.
 */
package com.welvozo.common.component.bean

/**
 * Only vipEndTime is mutable, so changing it alters equals and hashCode; the two nullable Boolean
 * flags default to null and may be omitted.
 */
data class UserInfo(
    val accountId: String,
    val accountIdUpdateTime: String,
    val alipayId: String,
    val freezeGold: String,
    val freezePoints: String,
    val gender: Int,
    val gold: String,
    val headImage: String,
    val id: String,
    val isSupplier: Boolean,
    val mobile: String,
    val nickName: String,
    val password: String,
    val payPassword: String,
    val personalSignature: String,
    val points: String,
    val shopImage: String,
    val shopName: String,
    var vipEndTime: String,
    val vipFlag: Int,
    val vipLevel: String,
    val wechatId: String,
    val groupChatFriend: Int,
    val accountIdFriend: Int,
    val phoneFriend: Int,
    val addGroupCardLevel: Int,
    val qrcodeFriend: Int,
    val addFriendVerify: Int,
    val canReceiveFriendSharedPosts: Boolean? = null,
    val canSendSharedPostsToFriend: Boolean? = null,
)
