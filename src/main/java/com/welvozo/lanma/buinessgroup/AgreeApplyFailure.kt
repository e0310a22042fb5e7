/*
 * Failure callback for approving a join application; it posts Pair(false, invite) so observers can
 * tell which invite failed.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.lanma.bean.ApplyJoinBuinessGroupInvite

internal class AgreeApplyFailure(
    private val model:BusinessGroupViewModel,
    private val invite: ApplyJoinBuinessGroupInvite
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        model.agreeLV.value = Pair(false, invite)
    }
}
