/*
 * Configures a RetrofitDSL for the shop-customer-relation lookup of customerId and routes its
 * outcome into the view model's customerLV. The success handler stores the returned flag, and the
 * fail handler stores false.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

/**
 * 查询某个用户是不是我的客户 的DSL协议
 */
internal class CustomerRelationRequest(
    private val customerId: String,
    private val viewModel: UserViewModel
) : (RetrofitDSL<BaseResult<Boolean>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Boolean>>) {
        retrofit.api = Net.create(UserApi::class.java)
                .getShopCustomerRelation(customerId)
        retrofit.onSuccess(CustomerRelationSuccessHandler(viewModel))
        retrofit.onFail(CustomerRelationFailHandler(viewModel))
    }
}
