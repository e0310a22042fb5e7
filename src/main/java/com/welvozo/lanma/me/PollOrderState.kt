/*
 * execute() runs each status request synchronously, so the thread is blocked during a request and
 * the function suspends only in the one-second delay between attempts.
 */
package com.welvozo.lanma.me

import com.welvozo.lanma.bean.OrderState
import com.welvozo.lanma.utils.LanmaApiService
import kotlinx.coroutines.delay

// Polls the order status once per second until it is final (2 or 3) or 15 seconds have passed
internal suspend fun pollOrderState(netApi : LanmaApiService,orderNo:String): OrderState? {
    val timeoutMillis = 15000L
    val startTime = System.currentTimeMillis()
    var orderState: OrderState? = null
    while (orderState == null) {
        // The timeout is checked only before each request, so a slow request can run past 15 s
        // before null is returned.
        if (System.currentTimeMillis() - startTime > timeoutMillis) return orderState
        val response = netApi.getCoinOrderStatus(orderNo).execute()
        val body = if (response.isSuccessful) response.body() else null
        // An HTTP error, a null body or a code other than 200 counts as not final and is retried.
        val status = if (body != null && body.code == 200) body.data else null
        orderState = status?.takeIf { it.payStatus == 2 || it.payStatus == 3}
        if (orderState == null)delay(1000)
    }
    return orderState
}
