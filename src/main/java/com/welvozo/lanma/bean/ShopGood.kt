/*
 * Holds one shop goods entry as a Serializable data class; isShelf is the only field that can
 * change after construction.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class ShopGood(
    val goodsId: Long,
    val goodsName: String,
    val id: Long,
    var isShelf: Boolean,
    val mainPicUrl: String,
    val maxPoint: String,
    val maxSellPrice: String,
    val minPoint: String,
    val minSellPrice: String,
    val quantity: Int,
    val salesVolume: Int
) : Serializable
