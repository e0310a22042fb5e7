/*
 * Configures a RetrofitDSL to call exchangeCoin with the points count and pay password, then
 * reports success or failure through exchangeCoinLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ExchangeCoinRequest(
    private val pointsCount: String,
    private val pwd: String,
    private val viewModel: MeViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        // The body is a map keyed "pointsCount" and "payPassword", and pointsCount is sent as the
        // caller's string without parsing.
        retrofitDSL.api =
            Net.create(LanmaApiService::class.java)
                .exchangeCoin(mapOf("pointsCount" to pointsCount, "payPassword" to pwd))
        retrofitDSL.onSuccess(ExchangeCoinSuccess(viewModel))
        retrofitDSL.onFail(ExchangeCoinFail(viewModel))
    }
}
