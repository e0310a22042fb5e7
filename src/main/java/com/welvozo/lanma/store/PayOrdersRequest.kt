/*
 * Sets up the payment request for one or more orders. The API call is built from params, and both
 * handlers get the same order number list, which they reduce to its first entry when posting to
 * payOrderLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class PayOrdersRequest(
    private val params: HashMap<String, Any>,
    private val viewModel: StoreViewModel,
    private val realOrderNos: List<String>
) : (RetrofitDSL<BaseResult<PayInfo>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<PayInfo>>) {
        retrofit.api = Net.create(LanmaApiService::class.java).payOrders(params)
        retrofit.onSuccess(PayOrdersSuccessCallback(viewModel, realOrderNos))
        retrofit.onFail(PayOrdersFailCallback(viewModel, realOrderNos))
    }
}
