/*
 * Sets up a RetrofitDSL to approve one join application by its id, and hands the same invite to
 * both result handlers so that agreeLV reports which one finished.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ApplyJoinBuinessGroupInvite
import com.welvozo.lanma.utils.LanmaApiService

internal class AgreeApplyRequest(
    private val invite: ApplyJoinBuinessGroupInvite,
    private val model:BusinessGroupViewModel
) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.api = Net.create(LanmaApiService::class.java)
            .confirmGroupApply(invite.id.toString())

        retrofit.onSuccess(AgreeApplySuccess(model, invite))
        retrofit.onFail(AgreeApplyFailure(model, invite))
    }
}
