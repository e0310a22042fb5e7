/*
 * Sets up a paged points-history call on a RetrofitDSL by sending pageNum and pageSize in a map to
 * listPointsHistory. It then attaches success and failure handlers built with the view model. Both
 * handlers also receive pageNum, so each outcome can be matched to the page that was requested.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.IntegralRecord
import com.welvozo.lanma.utils.LanmaApiService

internal class IntegralHistoryRequest(
    private val pageNum: Int,
    private val pageSize: Int,
    private val model: MeViewModel
) : (RetrofitDSL<PageDataResult<IntegralRecord>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<PageDataResult<IntegralRecord>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).listPointsHistory(
                mapOf(
                    "pageNum" to pageNum,
                    "pageSize" to pageSize
                )
            )
        )
        retrofit.onSuccess(IntegralHistorySuccess(model, pageNum))
        retrofit.onFail(IntegralHistoryFail(model, pageNum))
    }
}
