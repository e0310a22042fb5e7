/*
 * Sets up a RetrofitDSL call to listGroupMemberSummary that fetches member summaries for one
 * circle, filtered by member name. The outcome goes to CircleMemberAdminListSuccess or
 * CircleMemberAdminListFailure, which share one view model. As a result, circleMemberStateLV
 * receives either the returned rows or null.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class CircleMemberAdminListRequest(private val circleId: String, private val memberName: String, private val viewModel: BusinessGroupViewModel): Function1<RetrofitDSL<BaseResult<List<PostCoin>>>, Unit> {
    override fun invoke(retrofit:RetrofitDSL<BaseResult<List<PostCoin>>>) {
        retrofit.run {
            // Both keys are always sent, even when memberName is empty.
            api = Net.create(LanmaApiService::class.java)
                .listGroupMemberSummary(
                    mapOf(
                        "circleId" to circleId,
                        "memberName" to memberName
                    )
                )

            onSuccess(CircleMemberAdminListSuccess(viewModel))
            onFail(CircleMemberAdminListFailure(viewModel))
        }
    }
}
