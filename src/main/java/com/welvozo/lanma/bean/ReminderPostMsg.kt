/*
 * Mutable holder pairing a reminder message's type, value and count with its chat conversation.
 */
package com.welvozo.lanma.bean

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

data class ReminderPostMsg(
    var msgType:String?=null,
    var msgValue:String?=null,
    var msgCount:Int=0,
    var conversationInfo:ConversationInfo?=null
)
