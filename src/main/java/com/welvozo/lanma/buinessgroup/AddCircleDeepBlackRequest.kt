/*
 * Sets up a RetrofitDSL for the addDeepBlack call on a circle member, then attaches handlers that
 * post true or false to addCircleDeepBlackLV.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class AddCircleDeepBlackRequest(
    private val circleId: String,
    private val accountId: String,
    private val model:BusinessGroupViewModel
) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // The constructor takes circleId before accountId, the reverse of AddBlackListRequest, and
        // the map keys name each value.
        retrofit.api = Net.create(LanmaApiService::class.java)
            .addDeepBlack(mapOf("circleId" to circleId, "accountId" to accountId))

        retrofit.onSuccess(AddCircleDeepBlackSuccess(model))
        retrofit.onFail(AddCircleDeepBlackFailure(model))
    }
}
