/*
 * Wires one checkDeepOpen request for circleId into a RetrofitDSL and reports only the outcome:
 * openCircleDeepCheckLV becomes true on success or false on failure, and neither the response body
 * nor the error message is read.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class OpenCircleDeepCheckRequest(private val circleId: String, private val viewModel: BusinessGroupViewModel) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {
    
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(Net.create(LanmaApiService::class.java).checkDeepOpen(circleId))
        retrofit.onSuccess(OpenCircleDeepCheckSuccess(viewModel))
        retrofit.onFail(OpenCircleDeepCheckFailure(viewModel))
    }
}
