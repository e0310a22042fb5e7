package com.welvozo.common.util

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.NetCode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Unread reminders of one message-box tab (GroupReminderManager, CircleReminderManager). The api
 * count is the server's last answer; the unread count starts from it and drops as messages are
 * marked read here, until the next refresh.
 */
open class ReminderUnreadCounter internal constructor(
    private val unreadNumberCall: () -> Call<BaseResult<Any>>,
    private val readCall: (Map<String, List<String>>) -> Call<BaseResult<Any>>
) {
    @Volatile
    private var apiUnreadCount = 0

    @Volatile
    @JvmField
    protected var unreadCount = 0

    fun getApiUnreadCount(): Int = apiUnreadCount

    fun getUnreadCount(): Int = unreadCount

    /**
     * The callback gets the count held after the call; a failed call keeps the previous one.
     */
    fun refreshApiUnreadCount(callback: ((Int) -> Unit)?) {
        unreadNumberCall().enqueue(object : Callback<BaseResult<Any>> {
            override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
                val body = response.body()
                if (response.isSuccessful && body?.code == NetCode.ERROR_CODE_OK) {
                    apiUnreadCount = countOf(body.data)
                    unreadCount = apiUnreadCount
                }
                callback?.invoke(apiUnreadCount)
            }

            override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                callback?.invoke(apiUnreadCount)
            }
        })
    }

    /**
     * Marks the reminder messages read on the server; the callback runs on the main thread.
     */
    fun markMessageRead(msgIds: List<String>, callback: (Boolean) -> Unit) {
        readCall(mapOf("keys" to msgIds)).enqueue(object : Callback<BaseResult<Any>> {
            override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
                val success = response.isSuccessful && response.body()?.code == NetCode.ERROR_CODE_OK
                if (success) {
                    unreadCount = (unreadCount - msgIds.size).coerceAtLeast(0)
                }
                callback(success)
            }

            override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                callback(false)
            }
        })
    }

    /**
     * The server answers a number, or per tag a map of numbers, which are summed.
     */
    private fun countOf(data: Any?): Int = when (data) {
        is Number -> data.toInt()
        is String -> data.toIntOrNull() ?: 0
        is Map<*, *> -> data.values.sumOf { countOf(it) }
        else -> 0
    }
}
