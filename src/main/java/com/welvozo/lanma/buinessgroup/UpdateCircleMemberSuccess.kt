/*
 * After a member update succeeds, posts Pair(true, null) to createLV, then sends TUICore's
 * eventUnreadCount event with the subkey business_group_unread_count and no parameters.
 */
package com.welvozo.lanma.buinessgroup

import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.bean.BaseResult

internal class UpdateCircleMemberSuccess(private val viewModel: BusinessGroupViewModel) : Function1<BaseResult<Any>, Unit> {

    override fun invoke(result: BaseResult<Any>) {
        viewModel.createLV.value = Pair(true, null)
        TUICore.notifyEvent("eventUnreadCount", "business_group_unread_count", null)
    }
}
