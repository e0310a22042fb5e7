package com.welvozo.lanma.me

import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.bean.BaseResult

class ClearSystemNotReadSuccessHandler (private val viewModel: MeViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // Reloads page 1 of system messages, then broadcasts an unread-count event through
        // TUICore.
        viewModel.getSysMessageList(1)
        TUICore.notifyEvent("eventUnreadCount", "system_message_unread_count_action", null)
    }
}
