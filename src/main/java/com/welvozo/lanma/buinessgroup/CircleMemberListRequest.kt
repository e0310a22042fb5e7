/*
 * Configures a paged member-list request for one circle on the RetrofitDSL builder it receives: it
 * sets the API call first, then registers the success and failure handlers.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 获取事业部成员列表 请求
 */
internal class CircleMemberListRequest(
    private val circleId: String,
    private val pageNum: Int,
    private val pageSize: Int,
    private val viewModel: BusinessGroupViewModel
) : Function1<RetrofitDSL<BaseResult<List<PostCoin>>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<PostCoin>>>) {
        // The map keys circleId, pageNum and pageSize are sent exactly as written, so renaming one
        // changes what the request carries.
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).listCircleMembers(
                mapOf("circleId" to circleId, "pageNum" to pageNum, "pageSize" to pageSize)
            )
        )
        // The success handler is a singleton, so it needs no view model or page data.
        retrofit.onSuccess(CircleMemberListSuccess)
        retrofit.onFail(
            CircleMemberListFail(viewModel)
        )
    }
}
