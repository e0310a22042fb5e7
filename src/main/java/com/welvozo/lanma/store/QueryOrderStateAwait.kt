/*
 * Each attempt runs the status call synchronously with execute() and then suspends for two seconds
 * with delay, so the caller waits until a match or until about ten seconds have passed.
 */
package com.welvozo.lanma.store

import com.welvozo.lanma.bean.OrderState
import com.welvozo.lanma.utils.LanmaApiService
import kotlinx.coroutines.delay
import java.io.IOException

// Polls the order status until its pay status is 2 or 3, or returns null once the timeout has passed.
internal suspend fun queryOrderStateAwait(netApi: LanmaApiService, orderNo: String): OrderState? {
    val startTime = System.currentTimeMillis()
    val timeout = 10 * 1000
    val checkInterval = 2000L
    val orderState : OrderState? = null
    while (true){
        // The limit is checked only before each attempt, so a call that starts in time may finish
        // after it.
        if (System.currentTimeMillis() - startTime > timeout) {
            break
        }
        val response = try {
            netApi.getGoodsOrderStatus(orderNo).execute()
        } catch (e: IOException) {
            null
        }
        // An HTTP error, a body code other than 200, a missing body or a caught IOException all
        // count like an unpaid order and lead to another try.
        if (response != null && response.isSuccessful && response.body()?.code == 200) {
            val data = response.body()?.data
            if (data?.payStatus == 2 || data?.payStatus == 3) {
                return data
            }
        }
        delay(checkInterval)
    }
    return orderState
}
