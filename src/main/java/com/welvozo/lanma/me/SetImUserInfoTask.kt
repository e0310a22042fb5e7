/*
 * Looks up the IM profile for userBean.id and passes it to ImUserInfoCallback, which syncs the VIP
 * fields; the result arrives through that callback, not as a return value.
 */
package com.welvozo.lanma.me

import com.tencent.imsdk.v2.V2TIMManager
import com.welvozo.common.component.bean.UserBean
import kotlinx.coroutines.CoroutineScope

internal class SetImUserInfoTask(
    private val userBean: UserBean,
    private val model: MeViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        V2TIMManager.getInstance().getUsersInfo(
            arrayListOf(userBean.id),
            ImUserInfoCallback(model, userBean),
        )
    }
}
