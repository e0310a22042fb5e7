/*
 * Sets up a RetrofitDSL to fetch one page of join applications for a circle, with handlers that
 * publish the rows, or null on failure, to circleApplyStateLV.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BuinessApplyBean
import com.welvozo.lanma.utils.LanmaApiService

internal class ApplyListRequest(
    private val circleId: String, private val pageNum: Int, private val pageSize: Int,
    private val model:BusinessGroupViewModel) :
    Function1<RetrofitDSL<BaseResult<List<BuinessApplyBean>>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<BuinessApplyBean>>>) {
        retrofit.api = Net.create(LanmaApiService::class.java)
            .listBuinessApplies(
                mapOf(
                    "circleId" to circleId, "pageNum" to pageNum, "pageSize" to pageSize
                )
            )

        retrofit.onSuccess(ApplyListSuccess(model))
        retrofit.onFail(ApplyListFailure(model))
    }
}
