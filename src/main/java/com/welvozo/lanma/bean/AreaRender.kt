/*
 * Plain record pairing a maximum count with an over-price string.
 */
package com.welvozo.lanma.bean

data class AreaRender(
    val maxCount: Int,
    val overPrice: String
)
