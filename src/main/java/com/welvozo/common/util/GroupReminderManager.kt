package com.welvozo.common.util

import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CoreNetApi

/**
 * Group reminder messages of the message box (its first tab).
 */
object GroupReminderManager : ReminderUnreadCounter(
    { Net.create(CoreNetApi::class.java).getMessageBoxGroupUnreadNumber() },
    { Net.create(CoreNetApi::class.java).messageBoxGroupReadTag(it) }
)
