/*
 * Immutable record of one points withdrawal, carrying cash and points amounts, raw status and
 * withdrawWay codes, and an optional failReason.
 */
package com.welvozo.lanma.bean

data class IntegralRecord(
        val cashAmount: Double,        // 现金数量
        val createTime: String,        // 创建时间
        val failReason: String?,       // 失败原因
        val id: String,
        val pointsAmount: Double,      // 积分数量
        val status: Int,               // 提现状态
        val withdrawWay: Int           // 提现方式
    )
