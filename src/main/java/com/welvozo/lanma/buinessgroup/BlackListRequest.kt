/*
 * Sets up a RetrofitDSL to fetch one page of a circle's blacklisted users, filtered by name. It
 * passes the outcome to success and failure handlers that share one view model.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class BlackListRequest(
    private val circleId: String,
    private val pageNum: Int,
    private val pageSize: Int,
    private val name: String,
    private val viewModel: BusinessGroupViewModel
): (RetrofitDSL<BaseResult<List<PostCoin>>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<PostCoin>>>) {
        // The Int page values and the String fields share one map, which is typed to their common
        // supertype. The API call reads these fixed key names.
        val data = mapOf("circleId" to circleId, "pageNum" to pageNum, "pageSize" to pageSize, "name" to name)
        retrofit.api = Net.create(LanmaApiService::class.java).listBlacklistUsers(data)
        retrofit.onSuccess(BlackListSuccess(viewModel))
        retrofit.onFail(BlackListFailure(viewModel))
    }
}
