/*
 * Configures one page of the shop's blacklisted customers on a RetrofitDSL and publishes the
 * result to the view model as a Triple of success flag, page number and payload.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ShopCustomer
import com.welvozo.lanma.utils.LanmaApiService

class ShopBlackListRequest(
    private val pageNum: Int,
    private val pageSize: Int,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<PageDataResult<ShopCustomer>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<PageDataResult<ShopCustomer>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).pageBlackShopCustomers(
                mapOf("pageNum" to pageNum, "pageSize" to pageSize)
            )
        )
        retrofit.onSuccess {
            // The whole PageDataResult is passed, not just its data, and pageNum is echoed, which
            // ties the result to the page that was asked for.
            viewModel.getShopBlcakListLV.value = Triple(true, pageNum, it)
        }
        retrofit.onFail { msg, errorCode ->
            viewModel.getShopBlcakListLV.value = Triple(false, pageNum, null)
        }
    }
}
