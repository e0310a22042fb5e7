/*
 * Sets up an updateApplyStatus call with the id and status strings passed through unchanged. Its
 * handlers report the outcome on createLV, the field that the group-creation and blacklist-removal
 * handlers also write.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class ConfirmApplyRequest(
    private val id: String,
    private val status: String,
    private val viewModel: BusinessGroupViewModel
): (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.api = Net.create(LanmaApiService::class.java).updateApplyStatus(id, status)
        retrofit.onSuccess(ConfirmApplySuccess(viewModel))
        retrofit.onFail(ConfirmApplyFailure(viewModel))
    }
}
