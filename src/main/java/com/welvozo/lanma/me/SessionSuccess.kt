/*
 * Posts the response's SessionBean to sessionLV, where a null data cannot be told apart from the
 * failure handler's null.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.SessionBean

internal class SessionSuccess(private val model: MeViewModel) :
    (BaseResult<SessionBean>) -> Unit {
    override fun invoke(it: BaseResult<SessionBean>) {
        model.sessionLV.value = it.data
    }
}
