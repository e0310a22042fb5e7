/*
 * Builds the request for the groups a given user belongs to. It passes userId straight to the
 * service and registers handlers that both post into publicGroupListLV.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 用户所在社群列表 请求
 */
internal class PublicGroupListRequest(private val userId: String, private val viewModel: BusinessGroupViewModel) :
    Function1<RetrofitDSL<BaseResult<List<BusinessGroupBean>>>, Unit> {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<BusinessGroupBean>>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).listGroupsByUser(userId)
        )
        retrofit.onSuccess(PublicGroupListSuccess(viewModel))
        retrofit.onFail(PublicGroupListFail(viewModel))
    }
}
