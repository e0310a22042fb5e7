/*
 * Sets up a RetrofitDSL call that asks for one order's status. The PayInfo from a successful
 * response goes to queryOrderStatusLV, and a failure sets that LiveData to null.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class QueryOrderStatusRequest(private val orderNo: String, private val viewModel: FriendGroupViewModel) : (RetrofitDSL<BaseResult<PayInfo>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<PayInfo>>) {
        it.api = Net.create(LanmaApiService::class.java).getLuckOrderStatus(orderNo)
        it.onSuccess(QueryOrderStatusSuccess(viewModel))
        // Both handlers write to the same viewModel, so they always update the same LiveData.
        it.onFail(QueryOrderStatusFailure(viewModel))
    }
}
