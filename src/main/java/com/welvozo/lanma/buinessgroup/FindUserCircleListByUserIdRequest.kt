/*
 * Supplies the setup block for a paged request of followed groups. It sets the API call with
 * pageNum and pageSize, then attaches success and fail handlers that are built from the view model
 * and the same page number.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.utils.LanmaApiService

internal class FindUserCircleListByUserIdRequest(val pageNum:Int, val pageSize:Int,val filterApproved:Boolean, val viewModel: BusinessGroupViewModel): (RetrofitDSL<PageDataResult<BusinessGroupBean>>)->Unit {
    override fun invoke(it: RetrofitDSL<PageDataResult<BusinessGroupBean>>) {
        it.setApi(
            Net.create(LanmaApiService::class.java).listFollowedGroups(mapOf("pageNum" to pageNum, "pageSize" to pageSize))
    )
        // filterApproved is never sent to the server. It only reaches the success handler.
        it.onSuccess(
            FindUserCircleListSuccessHandler(
                filterApproved,
                viewModel,
                pageNum
            )
        )
        it.onFail(FindUserCircleListFailHandler(viewModel,pageNum))
    }

}
