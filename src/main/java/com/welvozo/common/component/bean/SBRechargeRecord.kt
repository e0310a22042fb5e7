/*
 * Holds one record's amount, status, times and balance, with every field kept as a String.
 */
package com.welvozo.common.component.bean

data class SBRechargeRecord(
    val amount: String,
    val paymentType: String,
    val status: String,
    val title: String,
    val type: String,
    val userId: String,
    val createTime: String,
    val balanceAmount: String
)
