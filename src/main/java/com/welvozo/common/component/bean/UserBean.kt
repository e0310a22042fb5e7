package com.welvozo.common.component.bean

/**
 * Equality, hashCode and copy() cover every constructor property, including the five vars.
 * Changing payPassword, hasPayPassword, appMsgAssistant, appMsgDisturb or cloaking changes hashCode, so don't
 * mutate an instance while it is a hash-map key or set member. Amounts such as gold, points and
 * balances are kept as strings.
 */
data class UserBean(
    val accountId: String,
    val accountIdUpdateTime: String,
    val freezeGold: String,
    val freezePoints: String,
    val gender: Int,
    val gold: String,
    val headImage: String?,
    val id: String,
    val isSupplier: Boolean,
    val mobile: String,
    val nickName: String,
    val password: String?,
    val hasPassword: Boolean = false,
    val personalSignature: String,
    val points: String,
    val shopImage: String,
    val shopName: String,
    val vipLevel: Int,
    var payPassword: String?,
    var hasPayPassword: Boolean = false,
    val wechatId: String?,
    val alipayId: String?,

    val inviteToGroup: Int,
    val groupChatFriend: Int,
    val accountIdFriend: Int,
    val phoneFriend: Int,
    val qrcodeFriend: Int,
    val shareChatFriend: Int,
    val userChatFriend: Int,

    val addFriendVerify: Int,
    val addGroupCardLevel: Int,
    var appMsgDisturb: Int,
    val lookCircleLevel: Int,
    val lookGroupCardLevel: Int,
    var appMsgAssistant: Int,

    val userCircleExpired: Long?,
    val reserveMobile: String?,

    val experience: Int,
    val nextLevelExperience: Int,
    val vipEndTime:Long,
    val vipExpireTime: String,
    val accountBalance: String,
    val freezeAccountBalance: String,
    val circleReminderWordFlag: Int,
    val groupReminderWordFlag: Int,
    val vipFlag: String,
    val inviteCode: String,
    val bindInviteCode: String?,
    val invitePeople: Int,
    val giveGold: String?,
    val inOnline: Int = 0,
    var cloaking: Int = 0,

    val isEmployee: Boolean = false,
    val needUpdatePasswordTip: Boolean = false,
)
