/*
 * Holds one immutable record of number, order, payment and timing values in a Kotlin data class,
 * with no behaviour beyond the generated equals, hashCode, toString, copy and component functions.
 */
package com.welvozo.lanma.bean

/**
 * Equality and hashCode compare all 33 constructor properties. Each Any-typed property takes a
 * value of any type but never null, while only the String? properties may be null.
 */
data class LuckNumberBean(
    val gold: Double,
    val luckType: String,
    val luckId: String,
    val luckTypeLabel: Any,
    val myLuckNumber: Boolean,
    val luckNumber: String,
    val number: String,
    val useTime: String?,
    val status: String,
    val userId: String,
    val targetType: String,
    val targetUserId: String,
    val orderNo: String,
    val outTransId: Any,
    val partyOrderId: Any,
    val payStatus: String,
    val payTime: Any,
    val paymentType: Any,
    val points: Any,
    val price: Any,
    val reqSeqId: Any,
    val sysLuckId: Any,
    val totalAmount: Double,
    val type: String,
    val updateBy: String?,
    val updateTime: String?,
    val createBy: Any,
    val createTime: Any,
    val hfSeqId: Any,
    val delFlag: Any,
    val replaceTime: String?,
    val userLuckId: String?,
    val transferableTime: String?
)
