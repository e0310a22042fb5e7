/*
 * Sets up a RetrofitDSL for listNotOwnedGroups on a circle, with handlers that post the returned
 * rows, or null on failure, to circleMemberStateLV.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class OwnerListRequest(
    private val circleId: String,
    private val memberName: String,
    private val model: BusinessGroupViewModel
) : Function1<RetrofitDSL<BaseResult<List<PostCoin>>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<PostCoin>>>) {
        retrofit.api = Net.create(LanmaApiService::class.java)
            .listNotOwnedGroups(mapOf("circleId" to circleId, "accountId" to memberName))

        retrofit.onSuccess(OwnerListSuccess(model))
        retrofit.onFail(OwnerListFailure(model))
    }
}
