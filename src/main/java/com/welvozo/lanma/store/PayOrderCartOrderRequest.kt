/*
 * Sets up the cart-order payment request. The API call is built from params, and the success and
 * failure handlers both carry the same pay order number, so observers of the view model can match
 * each outcome to its order.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class PayOrderCartOrderRequest(
    private val params: HashMap<String, Any>,
    private val viewModel: StoreViewModel,
    private val payOrderNo: String
) : (RetrofitDSL<BaseResult<PayInfo>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<PayInfo>>) {
        retrofit.api = Net.create(LanmaApiService::class.java).payCartOrder(params)
        retrofit.onSuccess(PayOrderCartOrderSuccessHandler(viewModel, payOrderNo))
        retrofit.onFail(PayOrderCartOrderFailCallback(viewModel, payOrderNo))
    }
}
