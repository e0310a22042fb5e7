/*
 * Immutable record of one receive entry; receiveAmount is a String, so arithmetic needs parsing
 * first.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

data class ReceiveVo(
    val createTime: String,
    val id: String,
    val maxFlag: Boolean,
    val receiveAmount: String,
    val receiveHeadImage: String,
    val receiveUserId: String,
    val receiveUserName: String
)
