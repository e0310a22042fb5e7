/*
 * Configures a RetrofitDSL call that fetches the customer black status for customerId and
 * shopUserId, passing both ids as plain arguments rather than a map. Its handlers publish the
 * result to customerBlackLV.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

internal class GetCustomerBlackRequest(private val customerId: String, private val shopUserId: String, private val viewModel: UserViewModel) :
    (RetrofitDSL<BaseResult<Boolean?>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Boolean?>>) {
        retrofit.api = Net.create(UserApi::class.java).getCustomerBlack(customerId, shopUserId)
        retrofit.onSuccess(GetCustomerBlackSuccess(viewModel))
        retrofit.onFail(GetCustomerBlackFailure(viewModel))
    }
}
