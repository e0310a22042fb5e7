/*
 * Immutable coin package record with count, experience, order number and numeric price.
 */
package com.welvozo.lanma.bean

data class AppCoinPkg(
    val coinCount: String,
    val experience: String,
    val id: Long,
    val orderNum: String,
    val price: Double
)
