/*
 * Sends ids through saveAreas and reports the outcome on saveAttentionCityLV, true on success and
 * false on failure.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class SaveAttentionCityRequest(private val ids: MutableList<Long>, private val viewModel: BusinessGroupViewModel) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {
    
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // ids is kept by reference, so any edits to the list before invoke runs reach saveAreas.
        retrofit.setApi(Net.create(LanmaApiService::class.java).saveAreas(ids))
        retrofit.onSuccess(SaveAttentionCitySuccess(viewModel))
        retrofit.onFail(SaveAttentionCityFailure(viewModel))
    }
}
