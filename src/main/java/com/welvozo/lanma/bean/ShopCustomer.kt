/*
 * Serializable customer record whose isBlack and isSelected values stay mutable after
 * construction.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class ShopCustomer(
    val id: String,
    val accountId: String,
    val customerName: String?,
    var isBlack: Int = 0,
    val cid: String,
    val userShopUrl: String?,
    val customerId: String?,
    val headImage: String?,
    var isSelected: Boolean = false
) : Serializable{
    /**
     * Falls back to accountId when customerName is null or empty, so the result is never null.
     */
    fun showName():String{
        return if(customerName.isNullOrEmpty()) accountId else customerName
    }
}
