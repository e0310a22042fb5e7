/*
 * Registers a deleteBlacklistItem call for a single entry id and passes the result to handlers
 * that write createLV. Its outcome therefore shares that field with group creation and apply
 * confirmation.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class DelBlackListRequest(
    private val id: String,
    private val viewModel: BusinessGroupViewModel
): (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.api = Net.create(LanmaApiService::class.java).deleteBlacklistItem(id)
        retrofit.onSuccess(DelBlackListSuccess(viewModel))
        retrofit.onFail(DelBlackListFailure(viewModel))
    }
}
