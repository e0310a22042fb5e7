/*
 * Holds one set of prices and limits as an immutable data class: most charges are Double, the call
 * rates are nullable Float, free call minutes are Int, and the block and clear charges may be
 * null.
 */
package com.welvozo.common.component.bean

import androidx.annotation.Keep

@Keep
data class ConfigBean(
    val areaPrice: Double,
    val circleImagePostingPrice: Double, //￥收费圈子图集内容价格
    val circlePostingPrice: Double, // ￥收费圈子图集内容
    val circlePostingPriceValue: List<String>,
    val circlePrice: Double, //￥创建圈子价格
    val circleVideoPostingPrice: Double, //￥收费圈子内容价格
    val groupMessagePrice: Double,
    val id: Int,
    val invitedOnlinePrice: Double, //￥邀请官员服务价格
    val minTransferAmount: Double, //￥起始转账金额
    val msgAssistantPrice: Double, //￥开启消息助手价格
    val superGroupPrice: Double, //￥创建超级群
    val audioCallPrice: Float?, //音频价格
    val videoCallPrice: Float?, //视频价格
    val audioCallFreeMinutes: Int,
    val videoCallFreeMinutes: Int,
    val batchRemoveFriends: Double?,
    val friendDeepBlock: Double?,
    val circleDeepBlock: Double?,

    val clearMoments: Double?,
    val clearAllFriendChat: Double?,
    val clearAllGroupChat: Double?,
    val clearAllChat: Double?,
    val clearGroupChat: Double?,
)
