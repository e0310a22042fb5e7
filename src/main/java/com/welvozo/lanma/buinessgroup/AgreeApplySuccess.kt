/*
 * Success callback for approving a join application; it posts Pair(true, invite) to agreeLV,
 * carrying the approved invite rather than the response body.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ApplyJoinBuinessGroupInvite

internal class AgreeApplySuccess(
    private val model:BusinessGroupViewModel,
    private val invite: ApplyJoinBuinessGroupInvite,
) : Function1<BaseResult<Any>, Unit> {

    override fun invoke(result: BaseResult<Any>) {
        model.agreeLV.value = Pair(true, invite)
    }
}
