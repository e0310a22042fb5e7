package com.welvozo.lanma.bean

/**
 * 广告
 *
 */
data class FriendGroupAd(
    val beginTime: String,
    val createTime: String,
    val endTime: String,
    val href: String?,
    val id: String,
    val image: String,
    val remark: String?,
    val status: Int,
    val title: String,
    val advertType: Int? = null,
    val requestMethod: String? = null,
    val innerRequest: Int? = null,
    val appOpen: Int? = null,
)
