/*
 * Builds the paged request for groups the user has joined. It passes pageNum and pageSize in a map
 * and registers handlers that each hold the view model and the page number.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 获取我加入的事业部列表 请求
 */
internal class MyBuinessGroupRequest(private val pageNum: Int, private val pageSize: Int, private val viewModel: BusinessGroupViewModel) :
    Function1<RetrofitDSL<PageDataResult<BusinessGroupBean>>, Unit> {
    override fun invoke(retrofit: RetrofitDSL<PageDataResult<BusinessGroupBean>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).listMyGroups(mapOf("pageNum" to pageNum, "pageSize" to pageSize))
        )
        // A fresh handler pair is made for each request, so each handler knows which page it
        // answers for.
        retrofit.onSuccess(MyBuinessGroupSuccess(viewModel, pageNum))
        retrofit.onFail(MyBuinessGroupFail(viewModel, pageNum))
    }
}
