/*
 * Sends circleId and followPrice to setFollowRecruitSetting and reports on updateFollowPriceLV as
 * a Triple of success flag, price and message.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService
import java.math.BigDecimal

internal class UpdateFollowPriceRequest(private val circleId: String, private val followPrice: BigDecimal, private val viewModel: BusinessGroupViewModel) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(Net.create(LanmaApiService::class.java).setFollowRecruitSetting(mapOf("circleId" to circleId, "followPrice" to followPrice)))
        // On success the handler passes on the price that was sent, not one from the response, as
        // Triple(true, followPrice, null); failure gives Triple(false, null, msg).
        retrofit.onSuccess(UpdateFollowPriceSuccess(viewModel, followPrice))
        retrofit.onFail(UpdateFollowPriceFailure(viewModel))
    }
}
