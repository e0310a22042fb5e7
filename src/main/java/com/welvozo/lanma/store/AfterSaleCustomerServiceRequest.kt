/*
 * Sets up the after-sale service call for one order. It builds the API call from the order id and
 * the switch flag, then attaches success and failure callbacks that both write to
 * afterSaleCustomerServiceLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.OrderAfterSaleCustomerServiceModel
import com.welvozo.lanma.utils.LanmaApiService

internal class AfterSaleCustomerServiceRequest(
    private val orderId: Long,
    private val switchService: Boolean,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<OrderAfterSaleCustomerServiceModel>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<OrderAfterSaleCustomerServiceModel>>) {
        retrofit.setApi(Net.create(LanmaApiService::class.java).getAfterSaleService(orderId, switchService))
        // The same switchService value goes to the API and into both callbacks, so every posted
        // Triple shows which mode it answers.
        retrofit.onSuccess(AfterSaleCustomerServiceSuccess(viewModel, switchService))

        retrofit.onFail(AfterSaleCustomerServiceFailure(viewModel, switchService))
    }
}
