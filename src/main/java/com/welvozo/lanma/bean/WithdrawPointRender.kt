/*
 * Data class holding three amounts, all as strings rather than numeric types.
 */
package com.welvozo.lanma.bean

data class WithdrawPointRender(
    val cashMoney: String,
    val cashPoints: String,
    val points: String
)
