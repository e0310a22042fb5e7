/*
 * Builds the paged request for join applications to one circle and binds its callbacks to the view
 * model.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ApplyJoinBuinessGroupInvite
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 获取申请列表
 */
internal class GetApplyJoinListRequest(val circleId:String, val pageNum: Int,val pageSize: Int,val viewModel: BusinessGroupViewModel): (RetrofitDSL<PageDataResult<ApplyJoinBuinessGroupInvite>>)->Unit {
    override fun invoke(it: RetrofitDSL<PageDataResult<ApplyJoinBuinessGroupInvite>>) {
        // circleId goes into the query map as a String, unlike the admin request, which converts
        // it to Long.
        it.setApi(
Net.create(LanmaApiService::class.java)
        .listJoinInvites(
            mapOf(
                "circleId" to circleId , "pageNum" to pageNum, "pageSize" to pageSize
    )
    )
    )
        // Both callbacks get the same pageNum, so every value posted to applyListLV is paired with
        // the page it answers, whether it holds data or null.
        it.onSuccess(GetApplyJoinListSuccess(viewModel,pageNum))
        it.onFail(GetApplyJoinListFail(viewModel,pageNum))
    }
}
