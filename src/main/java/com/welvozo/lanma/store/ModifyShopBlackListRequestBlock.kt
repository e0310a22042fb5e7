/*
 * Sets up the request that flips a shop customer's blacklist flag. The API call goes into rd.api,
 * then success and failure handlers are attached. Both handlers publish to modifyShopBlackListLV
 * with the same customer, paired with true or false.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ShopCustomer
import com.welvozo.lanma.utils.LanmaApiService

internal class ModifyShopBlackListRequestBlock(
    private val customer: ShopCustomer,
    private val viewModel: StoreViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(rd: RetrofitDSL<BaseResult<Any>>) {
        // An isBlack of 0 sends 1, and any other value, such as 1 or 2, sends 0, so the request
        // asks for the opposite of the current state.
        rd.api =
            Net.create(LanmaApiService::class.java).updateShopCustomerBlackStatus(
                mapOf(
                    "id" to customer.id,
                    "isBlack" to if (customer.isBlack == 0) 1 else 0,
                )
            )
        rd.onSuccess(
            ModifyShopBlackListSuccessHandler(
                viewModel = viewModel,
                customer = customer
            )
        )
        rd.onFail(
            ModifyShopBlackListFailHandler(
                viewModel = viewModel,
                customer = customer
            )
        )
    }
}
