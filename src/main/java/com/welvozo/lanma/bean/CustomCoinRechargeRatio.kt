/*
 * Pairs a coin amount with a money amount; either may be null.
 */
package com.welvozo.lanma.bean

data class CustomCoinRechargeRatio(
    val coinAmount:Double?,
    val amount:Double?,
)
