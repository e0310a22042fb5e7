/*
 * Sets up a RetrofitDSL request that updates a shop customer's black flag by sending id and the
 * isBlack integer. The outcome reaches shopBlcakLV only as true or false, without the value that
 * was requested.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class UpdateUserShopCustomerBlackRequest(
    private val id: String,
    private val isBlack: Int,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(request: RetrofitDSL<BaseResult<Any>>) {
        request.api = Net.create(LanmaApiService::class.java).updateShopCustomerBlack(mapOf("id" to id, "isBlack" to isBlack))
        request.onSuccess(UpdateUserShopCustomerBlackSuccess(viewModel))
        request.onFail(UpdateUserShopCustomerBlackFail(viewModel))
    }
}
