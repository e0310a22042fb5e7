/*
 * Configures a RetrofitDSL to call moneyRecordDelete for one record id and sends that id to both
 * handlers.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class DeleteCoinHistoryRequest(
    private val id: Long,
    private val viewModel: MeViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        retrofitDSL.api = Net.create(LanmaApiService::class.java).moneyRecordDelete(id)
        // The id is passed to both handlers so deleteCoinHistoryLV reports which record the result
        // belongs to.
        retrofitDSL.onSuccess(DeleteCoinHistorySuccess(viewModel, id))
        retrofitDSL.onFail(DeleteCoinHistoryFail(viewModel, id))
    }
}
