/*
 * Builds a paged coin-record request and hands the result to CoinHistorySuccess or
 * CoinHistoryFail. Both handlers carry pageNum, so every update to coinHistoryLV says which page
 * it belongs to.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.CoinRecord
import com.welvozo.lanma.utils.LanmaApiService

internal class CoinHistoryConfig(
    private val pageNum: Int,
    private val pageSize: Int,
    private val viewModel: MeViewModel
) : (RetrofitDSL<PageDataResult<CoinRecord>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<PageDataResult<CoinRecord>>) {
        // The paging values go to the service as a map keyed pageNum and pageSize. For example,
        // page 2 with 20 items sends {pageNum=2, pageSize=20}.
        dsl.api = Net.create(LanmaApiService::class.java).listCoinRecords(
            mapOf(
                "pageNum" to pageNum,
                "pageSize" to pageSize
            )
        )
        // The same pageNum used in the request is passed to both handlers so a result can be
        // matched to its page.
        dsl.onSuccess(CoinHistorySuccess(viewModel, pageNum))
        dsl.onFail(CoinHistoryFail(viewModel, pageNum))
    }
}
