/*
 * Sets up the request that updates the remark on a collected item. It works as a function applied
 * to a Retrofit DSL: it sets the API call, then attaches success and failure handlers, and both
 * handlers hold the same view model.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class UpdateCollectRemarkBlock(val id: String, val remark: String, val viewModel: CollectionViewModel) :
    (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // The id and remark are sent as one map under the keys "id" and "remark".
        retrofit.setApi(
            Net.create(LanmaApiService::class.java)
                .updateCollectRemark(mapOf("id" to this.id, "remark" to this.remark))
        )
        retrofit.onSuccess(UpdateCollectRemarkSuccess(viewModel))
        retrofit.onFail(UpdateCollectRemarkFail(viewModel))
    }
}
