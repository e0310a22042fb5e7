/*
 * Holds an order's status code, payment status and payment time.
 */
package com.welvozo.lanma.bean

data class OrderState(
    val orderStatus: Int,
    val payStatus: Int,
    val payTime: String
)
