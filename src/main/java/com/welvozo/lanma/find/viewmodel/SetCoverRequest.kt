/*
 * Points a RetrofitDSL at setCollectCover for one id. It attaches callbacks that set setCoverLV to
 * true on success and false on failure.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class SetCoverRequest(
    private val id: String,
    private val viewModel: CollectionViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.api =
            Net.create(LanmaApiService::class.java).setCollectCover(id)
        // Neither callback shows a toast, so setCoverLV is the only signal of the outcome.
        retrofit.onSuccess(SetCoverSuccess(viewModel))
        retrofit.onFail(SetCoverFail(viewModel))
    }
}
