/*
 * Sets up a RetrofitDSL to call getCircleMembers for one circleId and route the outcome into
 * circleConfigLV. CircleMemberSuccess posts the response data and CircleMemberFail posts null, the
 * same LiveData the cost-coin posting callbacks write.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BusinessConfigBean
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 获取圈子成员
 * */

internal class CircleMemberRequest (
    private val circleId: String,
    private val viewModel: BusinessGroupViewModel
) : (RetrofitDSL<BaseResult<BusinessConfigBean>>)->Unit{
    override fun invoke(r: RetrofitDSL<BaseResult<BusinessConfigBean>>) {
        r.setApi(Net.create(LanmaApiService::class.java).getCircleMembers(circleId))
        r.onSuccess(CircleMemberSuccess(viewModel))
        r.onFail(CircleMemberFail(viewModel))
    }

}
