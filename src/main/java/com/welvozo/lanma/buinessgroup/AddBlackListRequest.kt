/*
 * Sets up a RetrofitDSL to add an account to a circle's blacklist, and attaches handlers that
 * report the outcome on createLV.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class AddBlackListRequest(
    private val accountId: String,
    private val circleId: String,
    private val model: BusinessGroupViewModel
) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // Both ids go into one map under the keys accountId and circleId, which is passed as the
        // call's single argument.
        retrofit.api = Net.create(LanmaApiService::class.java)
            .addBlacklistMember(mapOf("accountId" to accountId, "circleId" to circleId))

        retrofit.onSuccess(AddBlackListSuccess(model))
        retrofit.onFail(AddBlackListFailure(model))
    }
}
