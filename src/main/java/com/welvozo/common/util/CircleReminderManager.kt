package com.welvozo.common.util

import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CoreNetApi

/**
 * Circle reminder messages of the message box (its second tab).
 */
object CircleReminderManager : ReminderUnreadCounter(
    { Net.create(CoreNetApi::class.java).getMessageBoxCircleUnreadNumber() },
    { Net.create(CoreNetApi::class.java).messageBoxCircleReadTag(it) }
) {
    /**
     * Called once the circle tab has shown its messages: they count as seen until the next
     * refresh.
     */
    fun clearUnreadCount(callback: ((Int) -> Unit)?) {
        unreadCount = 0
        callback?.invoke(unreadCount)
    }
}
