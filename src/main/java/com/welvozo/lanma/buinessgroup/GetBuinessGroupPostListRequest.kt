/*
 * Builds the paged post-list request for one circle and binds callbacks that write the outcome,
 * tagged with the page number, to groupPostListLV.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 获取商圈帖子列表
 */
internal class GetBuinessGroupPostListRequest(val circleId:String, val pageNum: Int,val pageSize: Int,val viewModel: BusinessGroupViewModel): (RetrofitDSL<PageDataResult<BuinessGroupPost>>)->Unit {
    override fun invoke(it: RetrofitDSL<PageDataResult<BuinessGroupPost>>) {
        it.setApi(
Net.create(LanmaApiService::class.java)
            .listCirclePostings(
                mapOf(
                    "circleId" to circleId,
                    "pageNum" to pageNum,
                    "pageSize" to pageSize
                )
            )
        )
        // Success and fail share pageNum, so a failed page 3 posts Pair(3, null), and observers
        // can tell it apart from an earlier page's data.
        it.onSuccess(GetBuinessGroupPostListSuccess(viewModel,pageNum))
        it.onFail(GetBuinessGroupPostListFail(viewModel,pageNum))
    }

}
