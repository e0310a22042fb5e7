/*
 * Configures one page of the shop's customers who are not blacklisted on a RetrofitDSL and
 * publishes a Triple of success flag, page number and payload to the view model.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ShopCustomer
import com.welvozo.lanma.utils.LanmaApiService

class ShopCustomerListRequest (
    private val pageNum: Int,
    private val pageSize: Int,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<PageDataResult<ShopCustomer>>) -> Unit {


    override fun invoke(retrofit: RetrofitDSL<PageDataResult<ShopCustomer>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).pageNotBlackShopCustomers(
                mapOf("pageNum" to pageNum, "pageSize" to pageSize)
            )
        )
        retrofit.onSuccess {
            viewModel.getShopCustomerListLV.value = Triple(true, pageNum, it)
        }
        // On failure the page number is still reported, with a null payload, and the message and
        // error code are ignored.
        retrofit.onFail { msg, errorCode ->
            viewModel.getShopCustomerListLV.value = Triple(false, pageNum, null)
        }
    }
}
