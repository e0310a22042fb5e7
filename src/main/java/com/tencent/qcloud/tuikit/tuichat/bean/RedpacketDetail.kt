/*
 * Holds one red packet's details as a value object with generated equals, hashCode and copy.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

/**
 * receiveVoList may be null, and copy() shares the same mutable list rather than cloning it.
 */
data class RedpacketDetail(
    val amount: String,
    val headImage: String,
    val id: String,
    val myReceiveAmount: String,
    val myReceiveFlag: Boolean,
    val receiveAmount: String,
    val amountNumber: Int,
    val  receiveVoList: MutableList<ReceiveVo>?,
    val redMsg: String,
    val residueAmount: String,
    val state: String,
    val userId: String,
    val userName: String
)
