/*
 * Sets up a RetrofitDSL to load circle detail for circleId through UserApi.userCircleDetail, typed
 * as BaseResult<PostCoin>. It hands success and failure to GetBusinessGroupDetailSuccess and
 * GetBusinessGroupDetailFail, each built with the same view model.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

internal class BusinessGroupDetailRequest(private val circleId: String, private val viewModel: BusinessGroupViewModel) : (RetrofitDSL<BaseResult<PostCoin>>) -> Unit{
    override fun invoke(r: RetrofitDSL<BaseResult<PostCoin>>) {
        r.setApi(Net.create(UserApi::class.java).userCircleDetail(circleId))
        r.onSuccess(GetBusinessGroupDetailSuccess(viewModel))
        r.onFail(GetBusinessGroupDetailFail(viewModel))


    }

}
