/*
 * Carries four coin and points amounts, all kept as strings.
 */
package com.welvozo.lanma.bean

data class ExchangeCoinRender(
    val gold: String,
    val platformCoin: String,
    val platformPoints: String,
    val points: String
)
