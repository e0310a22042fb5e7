/*
 * Sets up the addImShopCustomer call on the given RetrofitDSL, sending the account id and shop
 * user id as its body. It then attaches handlers that post true on success or false on failure to
 * addShopCustomerLV, so observers only learn whether the call worked.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class AddShopCustomerRequestHandler(
    private val accountId: String,
    private val shopUserId: String,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(
        retrofit: RetrofitDSL<BaseResult<Any>>,
    ) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).addImShopCustomer(
                mapOf(
                    "accountId" to accountId,
                    "shopUserId" to shopUserId
                )
            )
        )
        retrofit.onSuccess(AddShopCustomerSuccessHandler(viewModel))
        retrofit.onFail(AddShopCustomerFailHandler(viewModel))
    }

}
