/*
 * Carries price values, circle and user identifiers, post flags, reminder words and optional city
 * choices together as one data record.
 */
package com.welvozo.lanma.bean

import com.welvozo.lanma.buinessgroup.bean.HotCityBean

/**
 * Only lookMyPost, remarks, reminderWord and four Boolean flags are var, so changing them alters
 * equals and hashCode results; concernCity and defaultCity alone may be null.
 */
data class BusinessConfigBean(
    val areaPrice: Double,
    val circleImagePostingPrice: Double,
    val circlePostingPrice: Double,
    val circlePostingPriceValue: List<String>,
    val circlePrice: Double,
    val circleVideoPostingPrice: Double,
    val groupMessagePrice: Double,
    val invitedOnlinePrice: Double,
    val minTransferAmount: Double,
    val msgAssistantPrice: Double,
    val superGroupPrice: Double,
    val circleId: String,
    var lookMyPost: Int,
    var remarks: String,
    val id: String,
    var isBlockPosts: Boolean,
    var isBlockReminderPosts: Boolean,
    val isBlockSeenPosts: Boolean,
    var isNewPostNotice: Boolean,
    var isReminderWord: Boolean,
    var reminderWord: List<String>,
    val userId: String,
    val concernCity: List<HotCityBean>?,
    val defaultCity: HotCityBean?,
)
