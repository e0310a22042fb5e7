package com.welvozo.lanma.utils

import android.app.Activity
import android.os.Bundle
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.util.ActivityUtils

/**
 * Opens screens by their simple name through TUICore's router, from the screen on top.
 */
object ActivityRouter {

    /**
     * The screen on top, or null when none is open.
     */
    @JvmStatic
    fun current(): Activity? = ActivityUtils.getTopActivity()

    @JvmStatic
    fun startActivity(activityName: String, param: Bundle?) {
        TUICore.startActivity(current(), activityName, param)
    }

    /**
     * Opens the one-to-one chat with userId under chatName; needSwitchService is handed on to the
     * chat screen.
     */
    @JvmStatic
    fun startChat(userId: String, chatName: String?, needSwitchService: Boolean = false) {
        val bundle = Bundle()
        bundle.putString("chatId", userId)
        bundle.putString("chatName", chatName)
        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C)
        bundle.putBoolean("needSwitchService", needSwitchService)
        startActivity("TUIC2CChatActivity", bundle)
    }
}
